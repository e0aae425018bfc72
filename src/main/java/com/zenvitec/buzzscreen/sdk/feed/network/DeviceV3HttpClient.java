package com.zenvitec.buzzscreen.sdk.feed.network;

import com.zenvitec.buzzscreen.sdk.feed.data.model.SessionResponseRaw;

import java.util.Map;

import io.reactivex.Completable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Device calls of the V3 API: opening a session, and the device's settings.
 */
public interface DeviceV3HttpClient {
    @FormUrlEncoded
    @POST("v3/sessions")
    Call<SessionResponseRaw> requestSession(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @PUT("v3/devices/{deviceId}/config")
    Completable putConfig(@Path("deviceId") int deviceId, @Field("video_autoplay") int videoAutoplay);
}
