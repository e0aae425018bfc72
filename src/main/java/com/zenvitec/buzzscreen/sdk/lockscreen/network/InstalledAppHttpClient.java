package com.zenvitec.buzzscreen.sdk.lockscreen.network;

import java.util.Map;

import io.reactivex.Completable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Uploads the list of apps installed on the device (used for targeting).
 */
public interface InstalledAppHttpClient {
    @FormUrlEncoded
    @POST("installed_apps/")
    Completable postInstalledApps(@FieldMap Map<String, String> params);
}
