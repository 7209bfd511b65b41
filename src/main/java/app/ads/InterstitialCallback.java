/*
 * Serves as the listener for both ad networks at once, because it extends the AdMob AdListener and
 * implements the Facebook listener. All four outcomes, loaded or failed on either network, end in
 * the same openCategory, so the start flow goes on whatever the ad does.
 */
package app.ads;

import android.content.Intent;

import com.example.face_live_camera.activity.Category_activity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

/**
 * Hears the interstitial loaded at start (AdMob or Facebook). Whether it loaded or failed, the start
 * screen goes on to Category_activity; a loaded ad waits there for AdManager.showInterstitial().
 */
public class InterstitialCallback extends AdListener implements InterstitialAdListener {
    public final AdManager adManager;

    public InterstitialCallback(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdLoaded() {
        openCategory();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        openCategory();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        openCategory();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        openCategory();
    }

    private void openCategory() {
        // The new screen is started with the context the AdManager was built with.
        adManager.context.startActivity(new Intent(adManager.context, Category_activity.class));
    }
}
