package com.zenvitec.buzzscreen.sdk.feed.network;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Stores the user's channel choices and bookmarks on the server.
 */
public interface ContentConfigHttpClient {
    @FormUrlEncoded
    @POST("content/config/channels")
    Call<ResponseBody> createContentChannelConfig(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("content/config/bookmarks")
    Call<ResponseBody> createContentBookmarkConfig(@FieldMap Map<String, String> params);
}
