package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentChannelResponse;

import java.util.List;

/**
 * Channels: the server's lists (remote) and the user's own lists kept on the device (local). A
 * source answers onFailure with UnsupportedOperationException for what it does not hold.
 */
public interface ChannelDataSource {
    void getChannels(ChannelsParams params, RequestCallback<List<ContentChannelResponse>> callback);

    void follow(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback);

    void removeFollow(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback);

    void getFollowings(RequestCallback<List<ContentChannelResponse>> callback);

    void getFollowingIds(RequestCallback<List<String>> callback);

    void putFollowings(List<ContentChannelResponse> channels, RequestCallback<List<ContentChannelResponse>> callback);

    void blockChannel(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback);

    void removeBlockChannel(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback);

    void getBlockChannelIds(RequestCallback<List<String>> callback);

    void putBlockChannels(List<ContentChannelResponse> channels, RequestCallback<List<ContentChannelResponse>> callback);

    void getRecentlyFetchedChannels(RequestCallback<List<ContentChannelResponse>> callback);

    void putRecentlyFetchedChannels(List<ContentChannelResponse> channels, RequestCallback<List<ContentChannelResponse>> callback);
}
