package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.ChannelCache;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentChannelResponse;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The user's channel lists on the device; every change answers with the whole new list.
 */
public class ChannelDataSourceCache implements ChannelDataSource {
    private static final int RECENT_LIMIT = 30;
    private final ChannelCache channelCache;

    public ChannelDataSourceCache(ChannelCache channelCache) {
        this.channelCache = channelCache;
    }

    @Override
    public void getChannels(ChannelsParams params, RequestCallback<List<ContentChannelResponse>> callback) {
        callback.onFailure(new UnsupportedOperationException());
    }

    private static List<ContentChannelResponse> add(List<ContentChannelResponse> list, ContentChannelResponse channel) {
        List<ContentChannelResponse> result = new ArrayList<>(list);
        result.remove(channel);
        result.add(0, channel);
        return result;
    }

    private static List<ContentChannelResponse> remove(List<ContentChannelResponse> list, ContentChannelResponse channel) {
        List<ContentChannelResponse> result = new ArrayList<>(list);
        result.remove(channel);
        return result;
    }

    private static List<String> ids(List<ContentChannelResponse> list) {
        List<String> ids = new ArrayList<>();
        for (ContentChannelResponse channel : list) {
            ids.add(String.valueOf(channel.getId()));
        }
        return ids;
    }

    @Override
    public void follow(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback) {
        putFollowings(add(channelCache.getFollowings(), channel), callback);
    }

    @Override
    public void removeFollow(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback) {
        putFollowings(remove(channelCache.getFollowings(), channel), callback);
    }

    @Override
    public void getFollowings(RequestCallback<List<ContentChannelResponse>> callback) {
        callback.onSuccess(channelCache.getFollowings());
    }

    @Override
    public void getFollowingIds(RequestCallback<List<String>> callback) {
        callback.onSuccess(ids(channelCache.getFollowings()));
    }

    @Override
    public void putFollowings(List<ContentChannelResponse> channels, RequestCallback<List<ContentChannelResponse>> callback) {
        channelCache.putFollowings(channels);
        callback.onSuccess(channels);
    }

    @Override
    public void blockChannel(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback) {
        putBlockChannels(add(channelCache.getBlockChannels(), channel), callback);
    }

    @Override
    public void removeBlockChannel(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback) {
        putBlockChannels(remove(channelCache.getBlockChannels(), channel), callback);
    }

    @Override
    public void getBlockChannelIds(RequestCallback<List<String>> callback) {
        callback.onSuccess(ids(channelCache.getBlockChannels()));
    }

    @Override
    public void putBlockChannels(List<ContentChannelResponse> channels, RequestCallback<List<ContentChannelResponse>> callback) {
        channelCache.putBlockChannels(channels);
        callback.onSuccess(channels);
    }

    @Override
    public void getRecentlyFetchedChannels(RequestCallback<List<ContentChannelResponse>> callback) {
        callback.onSuccess(channelCache.getRecentlyFetchedChannels());
    }

    /** Newest first, without repeats, at most RECENT_LIMIT. */
    @Override
    public void putRecentlyFetchedChannels(List<ContentChannelResponse> channels, RequestCallback<List<ContentChannelResponse>> callback) {
        LinkedHashSet<ContentChannelResponse> merged = new LinkedHashSet<>(channels);
        merged.addAll(channelCache.getRecentlyFetchedChannels());
        List<ContentChannelResponse> recent = new ArrayList<>(merged);
        if (recent.size() > RECENT_LIMIT) {
            recent = new ArrayList<>(recent.subList(0, RECENT_LIMIT));
        }
        channelCache.putRecentlyFetchedChannels(recent);
        callback.onSuccess(recent);
    }
}
