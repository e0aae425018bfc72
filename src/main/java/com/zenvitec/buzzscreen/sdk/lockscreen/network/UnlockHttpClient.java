package com.zenvitec.buzzscreen.sdk.lockscreen.network;

import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.UnlockResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Reports an unlock on a campaign; the answer says how many points it earned.
 */
public interface UnlockHttpClient {
    @FormUrlEncoded
    @POST("unlock/")
    Call<UnlockResponse> requestUnlock(@FieldMap Map<String, String> params);
}
