/*
 * Event carrying a campaign and whether it was just bookmarked (true) or unbookmarked (false);
 * FeedContentConfig posts it on the EventBus.
 */
package com.zenvitec.buzzscreen.sdk.feed.event;

import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;

public class BookmarkEvent extends FeedEvent {
	Campaign article;
	boolean added;

	public BookmarkEvent(Campaign article, boolean added) {
		this.article = article;
		this.added = added;
	}

	public Campaign getArticle() {
		return article;
	}

	public boolean isAdded() {
		return added;
	}
}
