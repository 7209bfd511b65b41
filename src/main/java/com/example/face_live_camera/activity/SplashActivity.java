/*
 * Shows the splash layout and, when a connection is found, asks the ads API for settings keyed by
 * this package name, handing the asynchronous reply to AdsLoadCallback. The static fields are
 * shared across instances and outlive this activity.
 */
package com.example.face_live_camera.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import com.app.core.ads.AdsApi;
import com.app.core.ads.ApiClientFactory;
import app.ui.dialog.NoInternetDialog;
import app.activity.listener.AdsLoadCallback;

import com.camera.sweetbeautycameraphotoeditor.R;
import com.example.face_live_camera.Utils.AdsModelClass;

import java.io.UnsupportedEncodingException;

public class SplashActivity extends AppCompatActivity {
    public static AdsModelClass adsModel;
    public static boolean adsLoaded = false;
    public static int adVersion;
    public static int adLoadCount = 0;
    public static int adRetryCount = 1;
    public static String adCategory = "";
    public NoInternetDialog networkChecker;
    public AdsApi adsApi = null;
    public AdManager interstitialAdHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The factory's create can throw UnsupportedEncodingException, which is only printed here.
        try {
            adsApi = ApiClientFactory.getInstance().create(AdsApi.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        interstitialAdHelper = new AdManager(this);
        networkChecker = new NoInternetDialog(this);
        if (networkChecker.checkConnection()) {
            // enqueue runs the request off the main thread and reports the response or failure to
            // AdsLoadCallback, which receives this activity.
            adsApi.getAds(getPackageName()).enqueue(new AdsLoadCallback(this));
        }
    }

    /**
     * super is not called, so back presses leave the splash on screen.
     */
    @Override
    public void onBackPressed() {
    }
}
