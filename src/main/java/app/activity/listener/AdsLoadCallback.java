package app.activity.listener;

import android.content.Intent;
import android.widget.Toast;

import com.example.face_live_camera.Utils.AdsModelClass;
import com.example.face_live_camera.activity.Category_activity;
import com.example.face_live_camera.activity.SplashActivity;

import app.ads.AdManager;
import app.ads.InterstitialCallback;

import i.a0;

import java.util.Objects;

/**
 * Callback for the ads-model request. a handles a response, b handles a failure.
 */
public class AdsLoadCallback implements i.f_2<AdsModelClass> {
    public final SplashActivity activity;

    public AdsLoadCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void a(i.d_2<AdsModelClass> call, a0<AdsModelClass> response) {
        // adsLoaded stays true only when the response body is non-null.
        SplashActivity.adsLoaded = true;
        SplashActivity.adsModel = response.b;
        if (SplashActivity.adsModel == null) {
            SplashActivity.adsLoaded = false;
        } else {
            AdManager interstitialAdHelper = activity.interstitialAdHelper;
            Objects.requireNonNull(interstitialAdHelper);
            if (!SplashActivity.adsLoaded) {
                return;
            }
            // Matching on getMyadtype is exact and case-sensitive. Any value other than "admob" or
            // "facebook" loads no ad.
            if (SplashActivity.adsModel.getMyadtype().equals("admob")) {
                // Replaces the shared static interstitial with one built from the helper's
                // context. It then passes it the getGinter value, an InterstitialCallback and a
                // new request.
                AdManager.interstitialAd = new c.j.b.a.a.l(interstitialAdHelper.context);
                AdManager.interstitialAd.d(SplashActivity.adsModel.getGinter());
                AdManager.interstitialAd.c(new InterstitialCallback(interstitialAdHelper));
                c.j.b.a.a.l interstitialAd = AdManager.interstitialAd;
                c.j.b.a.a.e_2.a_2 requestBuilder = new c.j.b.a.a.e_2.a_2();
                interstitialAd.b(new c.j.b.a.a.e_2(requestBuilder));
            } else if (SplashActivity.adsModel.getMyadtype().equals("facebook")) {
                interstitialAdHelper.loadFacebookAd();
            }
        }
    }

    @Override
    public void b(i.d_2<AdsModelClass> call, Throwable t) {
        // On failure the flag is cleared, the throwable's message is toasted, and
        // Category_activity opens regardless.
        SplashActivity splashActivity = this.activity;
        SplashActivity.adsLoaded = false;
        Toast.makeText(splashActivity, t.getMessage(), Toast.LENGTH_SHORT).show();
        this.activity.startActivity(new Intent(this.activity, Category_activity.class));
    }
}
