package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.presenter;

import com.zenvitec.buzzscreen.sdk.feed.Feed;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;

public class FeedItemPresenterFactory {
    public static FeedItemPresenter getPresenter(Campaign campaign, String placement, Feed feed) {
        return new FeedItemPresenter(campaign, placement, feed);
    }
}
