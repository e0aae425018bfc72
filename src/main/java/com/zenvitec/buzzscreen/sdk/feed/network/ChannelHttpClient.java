package com.zenvitec.buzzscreen.sdk.feed.network;

import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentChannelsResponseRaw;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The content channels of the feed, by category or ids.
 */
public interface ChannelHttpClient {
    @GET("content/channels/")
    Call<ContentChannelsResponseRaw> requestChannels(@QueryMap Map<String, String> params);
}
