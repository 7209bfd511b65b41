/* Stand-in for Facebook Audience Network com.facebook.ads.InterstitialAd: no ad service is
 * reachable here, so a load never fills; it reports AdError.NO_FILL to the listener on the main
 * looper. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * The placement id kept by the constructor is never used here, unlike the real SDK, which
     * requests an ad for that placement.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(InterstitialAd.this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows nothing unless an ad has loaded, which never happens here. */
    public boolean show() {
        return loaded;
    }
}
