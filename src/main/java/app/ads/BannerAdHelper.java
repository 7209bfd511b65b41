/*
 * Adds an AdMob banner view to the current screen at run time, using the banner unit id from the
 * fetched ad settings. loadBanner must run after setContentView, because it looks up
 * banner_container in the activity's layout.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.camera.sweetbeautycameraphotoeditor.R;
import com.example.face_live_camera.activity.SplashActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/** Puts an AdMob banner into the screen's banner_container when the ad settings chose AdMob. */
public class BannerAdHelper {
    public Activity activity;

    public BannerAdHelper(Activity activity) {
        this.activity = activity;
    }

    public void loadBanner() {
        // The short-circuit means adsModel is never read before the settings have loaded.
        if (!SplashActivity.adsLoaded || !"admob".equals(SplashActivity.adsModel.getMyadtype())) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(SplashActivity.adsModel.getGbanner());
        ((ViewGroup) activity.findViewById(R.id.banner_container)).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
