/* Stand-in for Google's consent SDK com.google.ads.consent.ConsentInformation. There is no consent
 * server here, so nothing tells the request's location or a stored decision:
 * - isRequestLocationInEeaOrUnknown() answers true (the location is unknown);
 * - requestConsentInfoUpdate answers, on the main looper, the status kept in this app's shared
 *   preferences: UNKNOWN until the consent form has recorded a choice.
 * No device is a test device. */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ConsentInformation {
    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConsentInformation getInstance(Context context) {
        // Returns a new object on each call, unlike Google's singleton. Status still agrees
        // between instances because it lives in shared preferences.
        return new ConsentInformation(context);
    }

    public boolean isTestDevice() {
        return false;
    }

    /** MD5 of the Android id, the form addTestDevice expects. */
    public String getHashedDeviceId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes());
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    /**
     * publisherIds is ignored and onFailedToUpdateConsentInfo is never called, whereas Google's
     * SDK can report a failed update.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(getConsentStatus());
            }
        });
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs().getString("consent_status", ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status) {
        prefs().edit().putString("consent_status", status.name()).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("mobileads_consent", Context.MODE_PRIVATE);
    }
}
