/*
 * Declares the one Retrofit call that fetches ad settings, sent as "ads?package=<name>" relative
 * to the client's base URL.
 */
package com.app.core.ads;

import com.example.face_live_camera.Utils.AdsModelClass;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The ad-settings service: the ad settings of one app, by package name. */
public interface AdsApi {
    @GET("ads")
    Call<AdsModelClass> getAds(@Query("package") String packageName);
}
