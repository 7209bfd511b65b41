/*
 * Builds a new Retrofit client on every call, pointed at the base URL from a system property or
 * the fixed fallback. Gson converts the JSON bodies, and callbacks are posted to the main looper.
 */
package com.app.core.ads;

import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the ad-settings service. Its address is the one setting BASE_URL_PROPERTY,
 * by default the stand-in server on this machine.
 */
public class ApiClientFactory {
    public static final String BASE_URL_PROPERTY = "ads.base.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8765/";

    public static Retrofit getInstance() throws UnsupportedEncodingException {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL that doesn't end in "/", so a value set through
        // BASE_URL_PROPERTY needs one too.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                // Results arrive on the main thread, as Retrofit does on Android.
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
