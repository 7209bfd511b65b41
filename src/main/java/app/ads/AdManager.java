/*
 * Keeps the interstitial ads in static fields, so any screen can show the one loaded earlier
 * through a new AdManager. loadFacebookAd reads the placement id from SplashActivity.adsModel, so
 * the ad settings must be fetched first. InterstitialCallback then uses this instance's context to
 * move on to Category_activity.
 */
package app.ads;

import android.content.Context;

import com.example.face_live_camera.activity.SplashActivity;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the interstitial of each ad network for the whole process. SplashActivity loads the one
 * its settings name; the other screens only show it.
 */
public class AdManager {
    public Context context;
    /**
     * This field is static and shared by all instances, and showInterstitial checks it before the
     * Facebook one.
     */
    public static InterstitialAd interstitialAd;
    public static com.facebook.ads.InterstitialAd facebookInterstitial;

    public AdManager(Context context) {
        this.context = context;
    }

    /** Loads the Facebook interstitial named by the ad settings; InterstitialCallback hears the result. */
    public void loadFacebookAd() {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(context, SplashActivity.adsModel.getFinter());
        facebookInterstitial.setAdListener(new InterstitialCallback(this));
        facebookInterstitial.loadAd();
    }

    /** Shows a loaded interstitial; with none loaded it does nothing. */
    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        }
    }
}
