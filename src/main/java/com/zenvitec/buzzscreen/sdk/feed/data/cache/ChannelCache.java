package com.zenvitec.buzzscreen.sdk.feed.data.cache;

import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentChannelResponse;

import java.util.List;

/**
 * The user's channel lists kept on the device: followed, blocked and recently seen channels.
 */
public interface ChannelCache {
    List<ContentChannelResponse> getFollowings();

    void putFollowings(List<ContentChannelResponse> channels);

    List<ContentChannelResponse> getBlockChannels();

    void putBlockChannels(List<ContentChannelResponse> channels);

    List<ContentChannelResponse> getRecentlyFetchedChannels();

    void putRecentlyFetchedChannels(List<ContentChannelResponse> channels);
}
