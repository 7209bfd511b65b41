/* Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.AdView, the banner view: no ad
 * service is reachable here, so a load never fills and the view stays empty. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * No setAdListener, pause, resume or destroy here, unlike the SDK's AdView.
 */
public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** No fill: nothing is added to the view. */
    public void loadAd(AdRequest request) {
    }
}
