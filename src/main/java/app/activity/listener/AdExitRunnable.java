/*
 * Runs the exit step for Category_activity. If ads are loaded and the interstitial for the
 * configured network is ready, it shows that ad; otherwise it opens ExitActivity directly. Ad
 * state comes from static fields on SplashActivity and AdManager. The activity's loadingDialog is
 * dismissed at the end, and dismissDialog does nothing if that dialog is not showing.
 */
package app.activity.listener;

import android.content.Intent;

import com.example.face_live_camera.activity.Category_activity;
import com.example.face_live_camera.activity.ExitActivity;
import com.example.face_live_camera.activity.SplashActivity;

import app.ads.AdManager;

public class AdExitRunnable implements Runnable{
    public final Category_activity activity;

    public AdExitRunnable(Category_activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When adCategory is neither "facebook" nor "admob", ExitActivity opens.
        if(SplashActivity.adsLoaded)
            if(SplashActivity.adCategory.equals("facebook")) {
                // The null check comes first, so isAdLoaded is never called on a missing Facebook
                // interstitial.
                if(AdManager.facebookInterstitial!=null && AdManager.facebookInterstitial.isAdLoaded()) {
                    SplashActivity.adRetryCount = 1;
                    AdManager.facebookInterstitial.show();
                }else activity.startActivity(new Intent(activity, ExitActivity.class));
            }else if(SplashActivity.adCategory.equals("admob")) {
                if(AdManager.interstitialAd.isLoaded()) {
                    SplashActivity.adRetryCount = 1;
                    AdManager.interstitialAd.show();
                }else activity.startActivity(new Intent(activity, ExitActivity.class));
            }else activity.startActivity(new Intent(activity, ExitActivity.class));
        else activity.startActivity(new Intent(activity, ExitActivity.class));
        // Every path reaches this line.
        activity.loadingDialog.dismissDialog();
    }
}
