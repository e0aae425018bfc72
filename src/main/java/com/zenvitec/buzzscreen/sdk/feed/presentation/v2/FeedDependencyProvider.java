package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import com.zenvitec.buzzscreen.sdk.FeedSession;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.CampaignListContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.ChannelListContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.ExploreContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FavoriteContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FeedContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.Navigator;

/**
 * What the activity hosting the v2 feed hands its screens: their presenters, the navigator and
 * the feed session.
 */
public interface FeedDependencyProvider {
    FeedContract.Presenter getFeedPresenter();

    ExploreContract.Presenter getExplorePresenter();

    FavoriteContract.Presenter getFavoritePresenter();

    ChannelListContract.Presenter getChannelListPresenter(String categoryId);

    CampaignListContract.Presenter getCampaignListPresenter();

    Navigator getNavigator();

    FeedSession getFeedSession();
}
