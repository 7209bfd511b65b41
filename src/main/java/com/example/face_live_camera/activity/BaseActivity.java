/*
 * Shared activity base that sets up a picker helper and the ImageLoader singleton in onCreate, and
 * runs the ad consent flow. requestConsentInfo asks ConsentInformation for an update, and its
 * listener logs the result. For an UNKNOWN status in the EEA or an unknown place, that listener
 * calls showConsentForm. showConsentForm builds a form, stores it in the static consentForm and
 * loads it. The form listener shows the form once it is loaded and, when it is closed still
 * UNKNOWN, calls showConsentForm again.
 */
package com.example.face_live_camera.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import app.helper.PickerHelper;
import app.image.options.ImageOptions;

import androidx.appcompat.app.AppCompatDelegate;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.example.face_live_camera.libs.BackgroundActivity;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Base for activities sharing the picker helper, the app-wide ImageLoader and the consent flow.
 * The static fields hold one consent form and one cropped bitmap per process, not per activity.
 */
public abstract class BaseActivity extends BackgroundActivity {
    /**
     * Static, so the loaded callback of any instance shows whichever form was built last, whatever
     * activity built it.
     */
    public static ConsentForm consentForm;
    public ImageLoader imageLoader;
    /**
     * Written by CropActivityV2 on save, with the same crop as CropActivityV2.croppedPhoto.
     */
    public static Bitmap croppedBitmap;
    public PickerHelper pickerHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on AppCompat's process-wide support for vector drawables referenced from
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        pickerHelper = new PickerHelper(this);
        // This is the same singleton that CropActivityV2 initialises with a default configuration.
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Starts an asynchronous consent update. The result arrives later in the listener, which alone
     * decides whether the form appears.
     */
    public void requestConsentInfo(final Context context, int test, FrameLayout frameAds) {
        final ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        DisplayImageOptions displayOptions = ImageOptions.options;
        String[] publisherIds = {"pub-0000000000000000"};
        ConsentInfoUpdateListener consentInfoUpdateListener =
                new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        switch (consentStatus) {
                            case PERSONALIZED:
                                Log.e("tagConsent", "PERSONALIZED");
                                break;
                            case NON_PERSONALIZED:
                                Log.e("tagConsent", "NON_PERSONALIZED");
                                break;
                            // Only an UNKNOWN status can lead to the form, and only while the request
                            // comes from the EEA or an unknown place. PERSONALIZED and NON_PERSONALIZED are only
                            // logged.
                            case UNKNOWN:
                                Log.e("tagConsent", "UNKNOWN");
                                if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                                    showConsentForm(context);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        Log.e("tagConsent", "Failed to update consent information ");
                    }
                };

        // Logging only: a test device is reported as such, and any other device has its hashed id
        // printed with the call that would register it. Neither branch changes the request sent
        // below.
        if (consentInformation.isTestDevice()) {
            Log.i("ConsentInformation", "This request is sent from a test device.");
        } else {
            String deviceId = consentInformation.getHashedDeviceId();
            Log.i(
                    "ConsentInformation",
                    "Use ConsentInformation.getInstance(context).addTestDevice(\""
                            + deviceId
                            + "\") to get test ads on this device.");
        }
        // The listener is fully built before this call, so it is ready when the update completes.
        // A failed update is only logged.
        consentInformation.requestConsentInfoUpdate(publisherIds, consentInfoUpdateListener);
    }

    /**
     * Each call builds and loads a new form and replaces the static consentForm. It is called from
     * the UNKNOWN branches of both listeners.
     */
    public void showConsentForm(final Context context) {
        URL privacyUrl = null;
        try {
            // If the URL were rejected, privacyUrl would stay null and be passed to the builder as
            // it is.
            privacyUrl = new URL("https://privacy-policy.example/");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ConsentForm.Builder builder =
                new ConsentForm.Builder(context, privacyUrl)
                        .withListener(
                                new ConsentFormListener() {
                                    @Override
                                    public void onConsentFormLoaded() {
                                        // A loaded form is shown at once
                                        if (consentForm != null) {
                                            Log.d("TAG", "form ~show ");
                                            consentForm.show();
                                            return;
                                        }
                                        Log.d("TAG", "form is null");
                                        Log.d("TAG", "form is loaded");
                                    }

                                    @Override
                                    public void onConsentFormClosed(
                                            ConsentStatus consentStatus,
                                            Boolean isUserPrefersAdFree) {

                                        switch (consentStatus) {
                                            case UNKNOWN:
                                                // A form closed with UNKNOWN builds a fresh form
                                                // through showConsentForm while the request is in the
                                                // EEA or unknown, so the form can reopen more than once.
                                                if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                                                    showConsentForm(context);
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onConsentFormError(String errorDescription) {
                                    }

                                    @Override
                                    public void onConsentFormOpened() {
                                    }
                                });

        // Both options are offered, so the form lets the user pick personalised or
        // non-personalised ads.
        builder.withPersonalizedAdsOption();
        builder.withNonPersonalizedAdsOption();
        // consentForm is assigned before load() runs, so listener callbacks that follow see this
        // instance and not the previous one.
        consentForm = builder.build();
        consentForm.load();
    }
}
