/*
 * Home screen with two entries that open MainActivity tagged with a category, plus an exit
 * confirmation. onCreate builds the connection checker and the banner, storage, interstitial and
 * loading helpers. The storage check, the banner load and both entries run only while the checker
 * reports a connection. Confirming exit shows a loading dialog and, one second later, hands over
 * to AdExitRunnable.
 */
package com.example.face_live_camera.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.activity.listener.AdExitRunnable;
import app.ads.AdManager;
import app.ads.BannerAdHelper;
import app.ads.StorageHelper;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.NoInternetDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.camera.sweetbeautycameraphotoeditor.R;

public class Category_activity extends AppCompatActivity {
    public NoInternetDialog accessChecker;
    public BannerAdHelper bannerAdHelper;
    public StorageHelper storageHelper;
    public AdManager adManager;
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_activity);
        accessChecker = new NoInternetDialog(this);
        bannerAdHelper = new BannerAdHelper(this);
        storageHelper = new StorageHelper(this);
        adManager = new AdManager(this);
        loadingDialog = new LoadingDialog(this);
        if (accessChecker.checkConnection()) {
            storageHelper.checkStorage();
            bannerAdHelper.loadBanner();
        }

    }

    /**
     * Tagged "photoEditor", one of the two values CropActivityV2 compares its category extra
     * against. The interstitial is requested after the new activity is started.
     */
    public void PhotoEditor(View view) {
        if (accessChecker.checkConnection()) {
            startActivity(new Intent(this, MainActivity.class).putExtra("category", "photoEditor"));
            adManager.showInterstitial();
        }
    }

    /**
     * Same flow as PhotoEditor with the "photoBlender" tag; with no connection, a tap does
     * nothing.
     */
    public void PhotoBlender(View view) {
        if (accessChecker.checkConnection()) {
            startActivity(new Intent(this, MainActivity.class).putExtra("category", "photoBlender"));
            adManager.showInterstitial();
        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // setCancelable(false) keeps the dialog open on back presses, so only the two buttons
        // close it.
        builder.setMessage("Are you sure you want exit!!").setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        // The loading dialog goes up first. The Handler, bound to the main
                        // thread's looper, then runs AdExitRunnable with this activity 1000 ms
                        // later.
                        loadingDialog.showDialog();
                        (new Handler()).postDelayed(new AdExitRunnable(Category_activity.this), 1000L);

                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancel only closes the dialog, and the activity stays open.
                dialog.cancel();
            }
        });
        builder.create().show();
    }
}
