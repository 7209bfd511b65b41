/*
 * Reads the Retrofit reply that says which ad network to use at startup and stores it in
 * SplashActivity's static fields. A non-null body sets adsModel, adsLoaded and adCategory. It then
 * either builds and loads an AdMob interstitial or asks the splash screen's AdManager to load a
 * Facebook ad. A null body only clears adsLoaded. A failed call clears adsLoaded, shows the error
 * text and opens Category_activity.
 */
package app.activity.listener;

import android.content.Intent;
import android.widget.Toast;

import com.example.face_live_camera.Utils.AdsModelClass;
import com.example.face_live_camera.activity.Category_activity;
import com.example.face_live_camera.activity.SplashActivity;

import app.ads.AdManager;
import app.ads.InterstitialCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the ads-model request. onResponse handles a response, onFailure a failure.
 */
public class AdsLoadCallback implements Callback<AdsModelClass> {
    /**
     * Splash screen that supplies the AdManager for loading ads, and that serves as the context
     * for the toast and the next screen when the call fails.
     */
    public final SplashActivity activity;

    public AdsLoadCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onResponse(Call<AdsModelClass> call, Response<AdsModelClass> response) {
        // adsLoaded is set first and cleared again when the body is null, so afterwards it is true
        // only when a model arrived.
        SplashActivity.adsLoaded = true;
        SplashActivity.adsModel = response.body();
        if (SplashActivity.adsModel == null) {
            SplashActivity.adsLoaded = false;
        } else {
            AdManager interstitialAdHelper = activity.interstitialAdHelper;
            if (!SplashActivity.adsLoaded) {
                return;
            }
            // The network in use, which AdExitRunnable reads on exit.
            SplashActivity.adCategory = SplashActivity.adsModel.getMyadtype();
            // The type string is matched exactly and case-sensitively. Any value other than
            // "admob" or "facebook" still stores adCategory but loads no ad.
            if (SplashActivity.adsModel.getMyadtype().equals("admob")) {
                // The new interstitial replaces whatever AdManager.interstitialAd held, and its ad
                // events go to an InterstitialCallback bound to the same helper.
                AdManager.interstitialAd = new InterstitialAd(interstitialAdHelper.context);
                AdManager.interstitialAd.setAdUnitId(SplashActivity.adsModel.getGinter());
                AdManager.interstitialAd.setAdListener(new InterstitialCallback(interstitialAdHelper));
                InterstitialAd interstitialAd = AdManager.interstitialAd;
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                interstitialAd.loadAd(requestBuilder.build());
            } else if (SplashActivity.adsModel.getMyadtype().equals("facebook")) {
                interstitialAdHelper.loadFacebookAd();
            }
        }
    }

    @Override
    public void onFailure(Call<AdsModelClass> call, Throwable t) {
        // Only the failure path opens Category_activity here, after a short toast with the
        // throwable's message. A response, null or not, triggers no navigation in this class.
        SplashActivity.adsLoaded = false;
        Toast.makeText(this.activity, t.getMessage(), Toast.LENGTH_SHORT).show();
        this.activity.startActivity(new Intent(this.activity, Category_activity.class));
    }
}
