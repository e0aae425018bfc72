package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope of the channel list answer.
 */
public class ContentChannelsResponseRaw {
    @SerializedName("channels")
    private List<ContentChannelResponse> channels;

    public List<ContentChannelResponse> getChannels() {
        return channels;
    }
}
