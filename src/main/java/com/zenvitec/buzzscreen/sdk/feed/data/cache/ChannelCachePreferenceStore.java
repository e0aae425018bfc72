package com.zenvitec.buzzscreen.sdk.feed.data.cache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvitec.buzzscreen.sdk.PrefKey;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentChannelResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * ChannelCache in the SDK's PreferenceStore, each list as JSON.
 */
public class ChannelCachePreferenceStore implements ChannelCache {
    private static final String BLOCK_CHANNELS_DATA = "block_channels_data";
    private static final Type LIST_TYPE = new TypeToken<List<ContentChannelResponse>>() { }.getType();

    private final PreferenceStore preferenceStore;
    private final Gson gson;

    public ChannelCachePreferenceStore(PreferenceStore preferenceStore, Gson gson) {
        this.preferenceStore = preferenceStore;
        this.gson = gson;
    }

    private List<ContentChannelResponse> read(String key) {
        String json = preferenceStore.getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        List<ContentChannelResponse> list = gson.fromJson(json, LIST_TYPE);
        return list == null ? new ArrayList<ContentChannelResponse>() : list;
    }

    private void write(String key, List<ContentChannelResponse> channels) {
        preferenceStore.putString(key, gson.toJson(channels, LIST_TYPE));
    }

    @Override
    public List<ContentChannelResponse> getFollowings() {
        return read(PrefKey.FOLLOWING_CHANNELS_DATA);
    }

    @Override
    public void putFollowings(List<ContentChannelResponse> channels) {
        write(PrefKey.FOLLOWING_CHANNELS_DATA, channels);
    }

    @Override
    public List<ContentChannelResponse> getBlockChannels() {
        return read(BLOCK_CHANNELS_DATA);
    }

    @Override
    public void putBlockChannels(List<ContentChannelResponse> channels) {
        write(BLOCK_CHANNELS_DATA, channels);
    }

    @Override
    public List<ContentChannelResponse> getRecentlyFetchedChannels() {
        return read(PrefKey.RECENT_CHANNELS_DATA);
    }

    @Override
    public void putRecentlyFetchedChannels(List<ContentChannelResponse> channels) {
        write(PrefKey.RECENT_CHANNELS_DATA, channels);
    }
}
