/*
 * Serves as the home screen that starts either a camera capture or a gallery pick and forwards the
 * chosen image to CropActivityV2. onCreate asks for storage access, reads the category extra, sets
 * up the image loader and loads a banner when online. The button handlers galleryActivity and
 * livecameraActivity check permissions before launching anything. Results come back through
 * onActivityResult, where request code 52 or 25 selects the branch in processPickedImage. That
 * method builds the crop intent from the shared category field and captureUri, then shows an
 * interstitial. onResume keeps the launch counters in the rating preferences, and back opens
 * Category_activity.
 */
package com.example.face_live_camera.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.AdManager;
import app.ads.BannerAdHelper;
import app.ui.dialog.NoInternetDialog;

import com.camera.sweetbeautycameraphotoeditor.R;
import com.kobakei.ratethisapp.RateThisApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Date;

public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public BannerAdHelper bannerAdHelper;
    public AdManager interstitialAdHelper;
    public NoInternetDialog networkChecker;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so the
     * two uses must stay equal.
     */
    public int permissionRequestCode = 1;
    /**
     * All three are requested together in one call, and their order matters because
     * onRequestPermissionsResult reads only the first grant result, which here is CAMERA.
     */
    public String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Replaced in onCreate by the launching intent's category extra. processPickedImage compares
     * it against photoEditor and photoBlender, and any other value starts no crop screen.
     */
    public String category = "";
    /**
     * Set by livecameraActivity before the camera starts and read back in processPickedImage for
     * camera results, because the camera writes the picture to this MediaStore entry instead of
     * returning it in the result intent.
     */
    public Uri captureUri;


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        networkChecker = new NoInternetDialog(this);

        bannerAdHelper = new BannerAdHelper(this);
        interstitialAdHelper = new AdManager(this);

        // Only storage is checked here, but the request that follows asks for all three
        // permissions at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
        }

        // Read once per creation, and processPickedImage relies on this value to route the picked
        // image.
        category = getIntent().getStringExtra("category");

        requestConsentInfo(this, 0, null);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        // The banner loads only when a connection is found at creation; onResume does not retry
        // it.
        if (networkChecker.checkConnection()) {
            bannerAdHelper.loadBanner();
        }
    }

    // Permission to access the external Storage of the phone
    public final void requestStoragePermission() {
        // If the user has denied before, a dialog is shown first; ok re-issues the same request,
        // and cancel only closes the dialog, so nothing is requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(this)
                    .setTitle("Permission needed")
                    .setMessage("This permission is needed because of this and that")
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MainActivity.this, permissions, permissionRequestCode);
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(MainActivity.this, permissions, permissionRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // Only the first grant result decides the toast, and with the array order above that
            // is CAMERA.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission GRANTED", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Permission DENIED", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void galleryActivity(View v) {
        // The gallery is gated on READ_EXTERNAL_STORAGE alone; the camera also needs CAMERA.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            pickerHelper.selectPhoto();
        } else {
            requestStoragePermission();
        }
    }

    @Override
    public void onResume() {
        // Records the install date and counts launches for the rating prompt
        SharedPreferences preferences = getSharedPreferences("RateThisApp", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // A stored 0 means no install date yet, so the current time is saved only on the first
        // resume.
        if (preferences.getLong("rta_install_date", 0L) == 0L) {
            Date installDate = new Date();
            editor.putLong("rta_install_date", installDate.getTime());
            Log.d(RateThisApp.TAG, "First install: " + installDate.toString());
        }
        // Incremented on every resume, not only on cold starts, so returning to this screen from
        // another activity also counts as a launch.
        int launchTimes = preferences.getInt("rta_launch_times", 0) + 1;
        editor.putInt("rta_launch_times", launchTimes);
        Log.d(RateThisApp.TAG, "Launch times; " + launchTimes);
        // apply writes to disk in the background, but the in-memory preferences hold the new
        // values at once.
        editor.apply();
        new Date(preferences.getLong("rta_install_date", 0L));
        preferences.getInt("rta_launch_times", 0);
        preferences.getBoolean("rta_opt_out", false);
        super.onResume();
    }

    public void livecameraActivity(View v) {
        // The camera path needs both storage and camera access; if either is missing, the shared
        // request asks for all three.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
            // Inserting first creates a MediaStore row whose URI is passed to the camera app as
            // EXTRA_OUTPUT, so the full-size photo is stored there.
            captureUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            final Intent takePictureIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            // Code 52 routes the result to the camera branch in onActivityResult.
            startActivityForResult(takePictureIntent, 52);
        } else {
            requestStoragePermission();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored entirely, so no crop screen or interstitial follows them.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 52 is the camera launch from livecameraActivity, and any result arriving
                // with code 25 is treated as a gallery pick.
                case 52: {
                    processPickedImage(0, data);
                }
                break;
                case 25:
                    processPickedImage(1, data);
                    break;
            }
        }
    }

    // type 0: photo taken with the camera, type 1: photo picked from the gallery
    public final void processPickedImage(final int type, @Nullable final Intent data) {
        // When offline, everything is skipped, including the hand-off to cropping and the
        // interstitial.
        if (networkChecker.checkConnection()) {
            Intent intent;
            Uri resultUri;
            // Camera results pass captureUri under the bit_image extra, while gallery results take
            // the URI from the result intent under the gallery extra; the type extra is set to
            // camera or gallery to match.
            if (type == 0) {
                if (category.equals("photoEditor")) {
                    intent = new Intent(this, CropActivityV2.class);
                    intent.putExtra("type", "camera");
                    intent.putExtra("category", "photoEditor");
                    intent.putExtra("bit_image", captureUri.toString());
                    startActivity(intent);
                } else if (category.equals("photoBlender")) {
                    intent = new Intent(this, CropActivityV2.class);
                    intent.putExtra("type", "camera");
                    intent.putExtra("category", "photoBlender");
                    intent.putExtra("bit_image", captureUri.toString());
                    startActivity(intent);
                }
            } else if (type == 1) {
                if (category.equals("photoEditor")) {
                    resultUri = data.getData();
                    intent = new Intent(this, CropActivityV2.class);
                    intent.putExtra("type", "gallery");
                    intent.putExtra("category", "photoEditor");
                    intent.putExtra("gallery", resultUri.toString());
                    startActivity(intent);
                } else if (category.equals("photoBlender")) {
                    resultUri = data.getData();
                    intent = new Intent(this, CropActivityV2.class);
                    intent.putExtra("type", "gallery");
                    intent.putExtra("category", "photoBlender");
                    intent.putExtra("gallery", resultUri.toString());
                    startActivity(intent);
                }
            }
            // Requested after startActivity for both types, even when the category matched neither
            // branch.
            interstitialAdHelper.showInterstitial();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens Category_activity and calls neither super nor finish, so this activity
        // is not closed by the press.
        Intent intent = new Intent(MainActivity.this, Category_activity.class);
        startActivity(intent);
    }
}
