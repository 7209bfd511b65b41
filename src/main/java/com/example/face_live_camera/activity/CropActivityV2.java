/*
 * Crop screen that loads a photo from a content URI, lets the user rotate it and pick a free or
 * fixed aspect ratio, and passes the cropped bitmap on. The intent's "type" extra chooses which
 * extra holds the URI. Its "category" extra chooses whether save opens EditActivity or
 * Potraint_activity. The decoded bitmap is handed to ImageFitRunnable, posted on the root layout.
 * Saving stores the crop in static fields, starts the next activity without extras, finishes this
 * one and requests an interstitial.
 */
package com.example.face_live_camera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.activity.listener.ImageFitRunnable;
import app.ads.AdManager;
import app.ads.StorageHelper;
import app.image.options.ImageOptions;
import app.ui.dialog.NoInternetDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.camera.sweetbeautycameraphotoeditor.R;
import com.edmodo.cropper.CropImageView;
import com.example.face_live_camera.PhotoBlender.Potraint_activity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CropActivityV2 extends AppCompatActivity {
    public String sourceType;

    /**
     * Static, so the crop outlives this activity. Save writes the same result here and to
     * BaseActivity.croppedBitmap.
     */
    public static Bitmap croppedPhoto;

    public RelativeLayout rootLayout, cropperLayout;

    public ImageLoader imageLoader;

    public CropImageView cropView;

    public RelativeLayout ratioFreeLayout, ratio1x1Layout, ratio3x2Layout, ratio16x9Layout, ratio9x16Layout,
            resizeLayout, rotateButton;

    public View.OnClickListener ratioClickListener;
    public ImageView closeButton, saveButton;

    public NoInternetDialog accessChecker;

    public StorageHelper storageHelper;
    /**
     * Grows by 90 per tap and is never reset or wrapped. For example, five taps give 450; each tap
     * turns the picture a further 90 degrees.
     */
    public int rotation = 0;
    public String category = "";
    public AdManager adManager;

    public CropActivityV2() {
        // Makes sure the shared display options are initialised
        DisplayImageOptions displayOptions = ImageOptions.options;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_v2);
        imageLoader = ImageLoader.getInstance();

        cropView = (CropImageView) findViewById(R.id.iv_cropview);
        rootLayout = (RelativeLayout) findViewById(R.id.main_layout);
        cropperLayout = (RelativeLayout) findViewById(R.id.rl_cropper_layout);
        closeButton = (ImageView) findViewById(R.id.closeBtn);
        saveButton = (ImageView) findViewById(R.id.saveBtn);

        ratioFreeLayout = (RelativeLayout) findViewById(R.id.rl_ratio_free);
        ratio1x1Layout = (RelativeLayout) findViewById(R.id.rl_ration_1_1);
        ratio3x2Layout = (RelativeLayout) findViewById(R.id.rl_ration_3_2);
        ratio16x9Layout = (RelativeLayout) findViewById(R.id.rl_ration_16_9);
        ratio9x16Layout = (RelativeLayout) findViewById(R.id.rl_ration_9_16);
        resizeLayout = (RelativeLayout) findViewById(R.id.rl_cropresize);
        rotateButton = (RelativeLayout) findViewById(R.id.img_rotate);

        accessChecker = new NoInternetDialog(this);
        storageHelper = new StorageHelper(this);
        adManager = new AdManager(this);

        // Replaces the empty default; getStringExtra gives null when the extra is absent.
        category = getIntent().getStringExtra("category");

        // The storage check runs only when online; the rest of setup goes ahead either way.
        if (accessChecker.checkConnection()) {
            storageHelper.checkStorage();
        }

        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotation += 90;
                cropView.rotateImage(90);
            }
        });

        // Initialises the shared ImageLoader singleton with the library's default configuration
        // for this context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        ratioClickListener =
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Locking first covers the 3:2, 16:9 and 9:16 cases, which only set the
                        // ratio, and the free case then unlocks. For example, tapping 16:9 locks
                        // the box and sets 16 by 9, while tapping free leaves it unlocked.
                        cropView.setFixedAspectRatio(true);
                        switch (v.getId()) {
                            case R.id.rl_ratio_free:
                                cropView.setFixedAspectRatio(false);
                                break;

                            case R.id.rl_ration_1_1:
                                cropView.setFixedAspectRatio(true);
                                cropView.setAspectRatio(1, 1);
                                break;

                            case R.id.rl_ration_3_2:
                                cropView.setAspectRatio(3, 2);
                                break;

                            case R.id.rl_ration_16_9:
                                cropView.setAspectRatio(16, 9);
                                break;
                            case R.id.rl_ration_9_16:
                                cropView.setAspectRatio(9, 16);
                                break;
                        }
                    }

                };

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the tap is ignored and the crop stays on screen.
                if (accessChecker.checkConnection()) {
                    // With no crop available the activity just closes, saving nothing.
                    if (cropView.getCroppedImage() == null) {
                        finish();
                        return;
                    }

                    try {
                        // The crop goes to the next screen through these two static fields; the
                        // intents started below carry no extras.
                        BaseActivity.croppedBitmap = cropView.getCroppedImage();
                        croppedPhoto = cropView.getCroppedImage();

                    } catch (IllegalArgumentException e) {
                        finish();
                        return;
                    }


                    // For example, "photoEditor" opens EditActivity and finishes this screen. Any
                    // other category starts nothing and leaves this activity open, though the
                    // interstitial below is still requested.
                    if (category.equals("photoEditor")) {
                        Intent edit = new Intent(CropActivityV2.this,
                                EditActivity.class);
                        // Started with FLAG_ACTIVITY_NEW_TASK; this screen finishes right after,
                        // so back does not return to it.
                        edit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(edit);
                        finish();
                    } else if (category.equals("photoBlender")) {
                        Intent intent;
                        intent = new Intent(CropActivityV2.this, Potraint_activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                    // Requested after the next activity has started and this one has finished.
                    adManager.showInterstitial();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ratioFreeLayout.setOnClickListener(ratioClickListener);
        ratio1x1Layout.setOnClickListener(ratioClickListener);
        ratio3x2Layout.setOnClickListener(ratioClickListener);
        ratio16x9Layout.setOnClickListener(ratioClickListener);
        ratio9x16Layout.setOnClickListener(ratioClickListener);

        // "camera" reads the URI from "bit_image" and "gallery" reads it from "gallery"; a null or
        // other type loads no image.
        sourceType = getIntent().getStringExtra("type");
        if (sourceType != null) {
            if (sourceType.equals("camera")) {
                Uri cropData = Uri.parse(getIntent().getStringExtra("bit_image"));
                if (cropData != null) {
                    Bitmap selectedBitmap = null;
                    // try-with-resources closes the stream. An IOException shows a toast and
                    // leaves the bitmap null.
                    try (InputStream in = getContentResolver().openInputStream(cropData)) {
                        selectedBitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Unable to load the photo!", Toast.LENGTH_SHORT).show();
                    }


                    // decodeStream returns null for data it cannot decode, and then nothing is
                    // posted.
                    if (selectedBitmap != null) {
                        // View.post runs ImageFitRunnable later on the UI thread, after onCreate
                        // has returned.
                        rootLayout.post(new ImageFitRunnable(this, selectedBitmap));
                    }
                }
            } else if (sourceType.equals("gallery")) {
                Uri gallery = Uri.parse(getIntent().getStringExtra("gallery"));


                Bitmap choseBitmap = null;
                try (InputStream in = getContentResolver().openInputStream(gallery)) {
                    choseBitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Unable to load the photo!", Toast.LENGTH_SHORT).show();
                }


                if (choseBitmap != null) {
                    rootLayout.post(new ImageFitRunnable(this, choseBitmap));
                }
            }
        }

        // A relative path, resolved against the process's working directory. When no such file
        // exists onCreate ends here; otherwise the delete result is only logged.
        File pictureFile = new File("imageuri");
        if (!pictureFile.exists()) {
            return;
        }
        boolean deleted = pictureFile.delete();
        Log.i(
                "delete_file_camera", deleted ? "deleted" : "not deleted");
    }
}
