/*
 * Event carrying a channel and whether it entered (true) or left (false) the unfollowing list;
 * FeedChannelConfig posts it alongside FollowingEvent updates.
 */
package com.zenvitec.buzzscreen.sdk.feed.event;

import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;

public class UnfollowingEvent extends FeedEvent {
	ContentChannel channel;
	boolean added;

	public UnfollowingEvent(ContentChannel channel, boolean added) {
		this.channel = channel;
		this.added = added;
	}

	public ContentChannel getChannel() {
		return channel;
	}

	public boolean isAdded() {
		return added;
	}
}
