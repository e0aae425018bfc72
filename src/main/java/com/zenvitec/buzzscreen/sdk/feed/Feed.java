package com.zenvitec.buzzscreen.sdk.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.FeedSession;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.InitializeSessionUsecase;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedAdManager;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedChannelPageView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list.FeedChannelsListView;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.locker.BuzzLocker;

import javax.inject.Inject;

/**
 * The v1 feed shown inside the lock screen: its tab view, with channel pages and lists stacked
 * over it as the user opens them.
 */
public class Feed {
    @Inject
    InitializeSessionUsecase initializeSessionUsecase;
    @Inject
    PrivacyPreferenceStore privacyPreferenceStore;

    private final ViewGroup container;
    private final FeedView feedView;
    private final FeedAdManager feedAdManager;
    private FeedSession feedSession;
    private boolean showing;

    public Feed(Context context, ViewGroup container) {
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);
        this.container = container;
        this.feedAdManager = new FeedAdManager(context, BuzzScreen.getInstance().getPreferenceStore(), privacyPreferenceStore);
        this.feedView = new FeedView(context);
        this.feedView.setFeed(this);
    }

    /** Opens the feed on a new session. */
    public void showFeed() {
        feedSession = new FeedSession();
        initializeSessionUsecase.execute(new com.zenvitec.buzzcore.data.RequestCallback<String>() {
            @Override
            public void onSuccess(String sessionKey) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
        if (feedView.getParent() == null) {
            container.addView(feedView);
        }
        showing = true;
        feedView.onFeedSelected();
    }

    public void closeFeed() {
        container.removeAllViews();
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    public FeedView getFeedView() {
        return feedView;
    }

    public FeedAdManager getFeedAdManager() {
        return feedAdManager;
    }

    public FeedSession getFeedSession() {
        if (feedSession == null) {
            feedSession = new FeedSession();
        }
        return feedSession;
    }

    /** Takes a page that was stacked over the feed off again. */
    public void closeView(View view) {
        container.removeView(view);
    }

    public void showChannelPage(View from, ContentChannel channel) {
        FeedChannelPageView page = new FeedChannelPageView(container.getContext());
        page.setFeed(this);
        page.prepareData(channel);
        container.addView(page);
    }

    public void showChannels(View from, ContentCategory category) {
        FeedChannelsListView list = new FeedChannelsListView(container.getContext());
        list.setFeed(this);
        list.prepareData(category);
        container.addView(list);
    }
}
