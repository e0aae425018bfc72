package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentChannelResponse;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentChannelsResponseRaw;
import com.zenvitec.buzzscreen.sdk.feed.network.ChannelHttpClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The server's channel lists; the user's own lists are not kept here.
 */
public class ChannelDataSourceRetrofit implements ChannelDataSource {
    private final ChannelHttpClient channelHttpClient;
    private final ParamsBuilder paramsBuilder;

    public ChannelDataSourceRetrofit(ChannelHttpClient channelHttpClient, ParamsBuilder paramsBuilder) {
        this.channelHttpClient = channelHttpClient;
        this.paramsBuilder = paramsBuilder;
    }

    @Override
    public void getChannels(ChannelsParams params, final RequestCallback<List<ContentChannelResponse>> callback) {
        channelHttpClient.requestChannels(paramsBuilder.build(params)).enqueue(new Callback<ContentChannelsResponseRaw>() {
            @Override
            public void onResponse(Call<ContentChannelsResponseRaw> call, Response<ContentChannelsResponseRaw> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getChannels() != null) {
                    callback.onSuccess(response.body().getChannels());
                } else {
                    callback.onFailure(new EmptyResponseException());
                }
            }

            @Override
            public void onFailure(Call<ContentChannelsResponseRaw> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    private static <T> void unsupported(RequestCallback<T> callback) {
        callback.onFailure(new UnsupportedOperationException());
    }

    @Override
    public void follow(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback) {
        unsupported(callback);
    }

    @Override
    public void removeFollow(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback) {
        unsupported(callback);
    }

    @Override
    public void getFollowings(RequestCallback<List<ContentChannelResponse>> callback) {
        unsupported(callback);
    }

    @Override
    public void getFollowingIds(RequestCallback<List<String>> callback) {
        unsupported(callback);
    }

    @Override
    public void putFollowings(List<ContentChannelResponse> channels, RequestCallback<List<ContentChannelResponse>> callback) {
        unsupported(callback);
    }

    @Override
    public void blockChannel(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback) {
        unsupported(callback);
    }

    @Override
    public void removeBlockChannel(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback) {
        unsupported(callback);
    }

    @Override
    public void getBlockChannelIds(RequestCallback<List<String>> callback) {
        unsupported(callback);
    }

    @Override
    public void putBlockChannels(List<ContentChannelResponse> channels, RequestCallback<List<ContentChannelResponse>> callback) {
        unsupported(callback);
    }

    @Override
    public void getRecentlyFetchedChannels(RequestCallback<List<ContentChannelResponse>> callback) {
        unsupported(callback);
    }

    @Override
    public void putRecentlyFetchedChannels(List<ContentChannelResponse> channels, RequestCallback<List<ContentChannelResponse>> callback) {
        unsupported(callback);
    }
}
