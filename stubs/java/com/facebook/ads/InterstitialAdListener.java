/* Stand-in for Facebook Audience Network com.facebook.ads.InterstitialAdListener (with the load
 * results the real one inherits from com.facebook.ads.AdListener). */
package com.facebook.ads;

/**
 * Lacks onInterstitialDisplayed and onInterstitialDismissed, which the real listener declares.
 */
public interface InterstitialAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
