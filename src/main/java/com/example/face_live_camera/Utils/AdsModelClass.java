/*
 * Carries the ad settings as four strings. Gson fills the private fields by name through
 * reflection, so each field name must match its JSON key, and an absent key leaves its getter
 * returning null.
 */
package com.example.face_live_camera.Utils;

/** The ad settings of this app, as the ad-settings service sends them (JSON, read by Gson). */
public class AdsModelClass {
    /** The ad network to use: "admob" or "facebook". */
    private String myadtype;
    /** AdMob interstitial ad unit id. */
    private String ginter;
    /** AdMob banner ad unit id. */
    private String gbanner;
    /** Facebook interstitial placement id. */
    private String finter;

    public String getMyadtype() {
        return myadtype;
    }

    public String getGinter() {
        return ginter;
    }

    public String getGbanner() {
        return gbanner;
    }

    public String getFinter() {
        return finter;
    }
}
