/* Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.InterstitialAd: no ad service is
 * reachable here, so a load never fills; it reports ERROR_CODE_NO_FILL to the listener on the main
 * looper, as the SDK reports its load results. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * No ad unit id check here, whereas the SDK throws IllegalStateException when loadAd runs
     * before setAdUnitId.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows nothing unless an ad has loaded, which never happens here. */
    public void show() {
    }
}
