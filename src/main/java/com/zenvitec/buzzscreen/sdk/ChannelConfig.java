package com.zenvitec.buzzscreen.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The channels the user follows and the ones they no longer want, as comma-separated ids in the
 * SDK's preferences; sendToServer stores them on the server too.
 */
public class ChannelConfig {

    private static List<String> read(String key) {
        String value = BuzzScreen.getInstance().getPreferenceStore().getString(key, "");
        if (TextUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(value.split(",")));
    }

    private static void write(String key, List<String> ids) {
        BuzzScreen.getInstance().getPreferenceStore().putString(key, TextUtils.join(",", ids));
    }

    private static boolean add(String key, Object id) {
        List<String> ids = read(key);
        String value = String.valueOf(id);
        if (ids.contains(value)) {
            return false;
        }
        ids.add(value);
        write(key, ids);
        return true;
    }

    private static boolean remove(String key, Object id) {
        List<String> ids = read(key);
        boolean removed = ids.remove(String.valueOf(id));
        if (removed) {
            write(key, ids);
        }
        return removed;
    }

    public static List<String> getFollowingList() {
        return read(PrefKey.FOLLOWING_CHANNELS);
    }

    public static String getFollowingString() {
        return TextUtils.join(",", getFollowingList());
    }

    public static boolean addFollowing(Object channelId) {
        return add(PrefKey.FOLLOWING_CHANNELS, channelId);
    }

    public static boolean removeFollowing(Object channelId) {
        return remove(PrefKey.FOLLOWING_CHANNELS, channelId);
    }

    public static List<String> getUnfollowingList() {
        return read(PrefKey.UNFOLLOWING_CHANNELS);
    }

    public static String getUnfollowingString() {
        return TextUtils.join(",", getUnfollowingList());
    }

    public static boolean addUnfollowing(Object channelId) {
        return add(PrefKey.UNFOLLOWING_CHANNELS, channelId);
    }

    public static boolean removeUnfollowing(Object channelId) {
        return remove(PrefKey.UNFOLLOWING_CHANNELS, channelId);
    }

    public static void sendToServer(Context context) {
        BuzzScreenApi.postCampaignConfig(context);
    }
}
