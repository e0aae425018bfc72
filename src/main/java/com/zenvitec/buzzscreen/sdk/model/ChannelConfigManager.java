package com.zenvitec.buzzscreen.sdk.model;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.ChannelConfig;

/**
 * ChannelConfig for the lock screen's context menu ("hide this channel").
 */
public class ChannelConfigManager {
    private final Context context;

    public ChannelConfigManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** @return true when the channel was not hidden before */
    public boolean addUnfollowing(long channelId) {
        return ChannelConfig.addUnfollowing(channelId);
    }

    public boolean removeUnfollowing(long channelId) {
        return ChannelConfig.removeUnfollowing(channelId);
    }

    public void sendToServer() {
        ChannelConfig.sendToServer(context);
    }
}
