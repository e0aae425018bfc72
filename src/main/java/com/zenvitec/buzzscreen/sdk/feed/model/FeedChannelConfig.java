/*
 * Manages ChannelConfig's following and unfollowing id lists for a channel. Moving a channel into
 * one list removes it from the other. Each change posts FollowingEvent or UnfollowingEvent and
 * then pushes the lists to the server.
 */
package com.zenvitec.buzzscreen.sdk.feed.model;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.ChannelConfig;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.event.FollowingEvent;
import com.zenvitec.buzzscreen.sdk.feed.event.UnfollowingEvent;

import org.greenrobot.eventbus.EventBus;

public class FeedChannelConfig {
	public static boolean isFollowed(ContentChannel channel) {
		// Ids are compared as decimal strings, so id 7 matches the entry "7".
		return ChannelConfig.getFollowingList().contains(String.valueOf(channel.getId()));
	}

	public static boolean isUnfollowed(ContentChannel channel) {
		return ChannelConfig.getUnfollowingList().contains(String.valueOf(channel.getId()));
	}

	public static void setFollowed(Context context, ContentChannel channel, boolean isFollowed) {
		// When the requested state already holds, nothing happens, not even a server sync.
		if (isFollowed(channel) != isFollowed) {
			if (isFollowed) {
				ChannelConfig.addFollowing(channel.getId());
				EventBus.getDefault().post(new FollowingEvent(channel, true));

				ChannelConfig.removeUnfollowing(channel.getId());
				// This removal event is posted even when the channel was not in the unfollowing
				// list.
				EventBus.getDefault().post(new UnfollowingEvent(channel, false));
			} else {
				ChannelConfig.removeFollowing(channel.getId());
				EventBus.getDefault().post(new FollowingEvent(channel, false));
			}

			ChannelConfig.sendToServer(context);
		}
	}

	public static void setUnfollowed(Context context, ContentChannel channel, boolean isUnfollowed) {
		// Same guard as setFollowed: a request that matches the current state neither posts events
		// nor syncs.
		if (isUnfollowed(channel) != isUnfollowed) {
			if (isUnfollowed) {
				ChannelConfig.addUnfollowing(channel.getId());
				ChannelConfig.removeFollowing(channel.getId());
				EventBus.getDefault().post(new UnfollowingEvent(channel, true));
				EventBus.getDefault().post(new FollowingEvent(channel, false));
			} else {
				ChannelConfig.removeUnfollowing(channel.getId());
				EventBus.getDefault().post(new UnfollowingEvent(channel, false));
			}

			ChannelConfig.sendToServer(context);
		}
	}
}
