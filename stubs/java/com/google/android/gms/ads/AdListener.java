/* Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.AdListener. */
package com.google.android.gms.ads;

/**
 * Only the load callbacks here, while the SDK's AdListener also declares onAdOpened, onAdClosed
 * and onAdClicked.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
