/*
 * Base view for feed tabs. It inflates the shared layout of app bar, toolbar, recycler, progress
 * bar, error view and pull layout, and it makes both pulling down and the toolbar's close button
 * close the Feed and record a FEED_BACK event. Subclasses fill the recycler and call the show and
 * hide helpers, which post visibility changes to the view's queue, so the helpers can be called
 * from request callbacks and the changes run in posting order. The view is registered with the
 * default EventBus while attached. setFeed must be called before any close action, since those
 * call getFeed.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.Feed;
import com.zenvitec.buzzscreen.sdk.feed.event.FeedEvent;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedErrorView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedTabToolbarView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element.FeedRefreshView;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;
import com.zenvitec.lib.BuzzLog;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class FeedBaseTab extends FrameLayout {

    protected AppBarLayout appBar;
    protected FeedTabToolbarView toolbar;
    protected RecyclerView recycler;
    protected FeedErrorView errorView;
    private RecyclerRefreshLayout refreshLayout;
    protected View progressBar;
    /**
     * Null until setFeed; the close handlers and subclass click listeners call methods on it.
     */
    private Feed feed;

    public FeedBaseTab(Context context) {
        super(context);

        inflate(context, R.layout.view_feed_base_tab, this);

        appBar = findViewById(R.id.appBar);
        toolbar = findViewById(R.id.toolbar);
        recycler = findViewById(R.id.recycler);
        progressBar = findViewById(R.id.progressBar);
        errorView = findViewById(R.id.errorView);
        refreshLayout = findViewById(R.id.swipeLayout);
        // Pulling down does not reload anything. It clears the refreshing state at once, closes
        // the feed and records the event with the source "pull_down".
        refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(false);
                getFeed().closeFeed();
                FeedEventTracker.trackEvent(EventType.FEED_BACK, "pull_down");
            }
        });
        // A zero duration means the refresh view does not animate into a refreshing position.
        refreshLayout.setAnimateToRefreshDuration(0);
        // A 75dp pull triggers the close, and the refresh view drawn behind the list is 150dp
        // tall.
        refreshLayout.setRefreshTargetOffset(DrawingUtils.dipToPixel(getContext(), 75.0F));
        refreshLayout.setRefreshView(new FeedRefreshView(getContext()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DrawingUtils.dipToPixel(getContext(), 150.0F)));
        refreshLayout.setRefreshStyle(RecyclerRefreshLayout.RefreshStyle.NORMAL);

        toolbar.setDismissOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getFeed().closeFeed();
                FeedEventTracker.trackEvent(EventType.FEED_BACK, "close_button");
            }
        });
    }

    public Feed getFeed() {
        return feed;
    }

    public RecyclerView getRecycler() {
        return recycler;
    }

    protected void handleNetworkError() {
        // The error is shown only before any content adapter is attached; later failures keep what
        // is on screen.
        if (recycler.getAdapter() == null) {
            showErrorView(FeedErrorView.ErrorType.NETWORK);
        }
    }

    protected void hideErrorView() {
        if (errorView != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    errorView.setVisibility(GONE);
                }
            });
        }
    }

    protected void hideProgress() {
        if (progressBar != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(GONE);
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws if the same object is registered twice, and a view can be attached more
        // than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops a removed tab from receiving events and lets the bus drop
        // its reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FeedEvent event) {

    }

    /**
     * Called when the tab is shown; subclasses use it to load their content lazily.
     */
    public abstract void onTabSelected();

    public void scrollToTop() {
        if (recycler != null) {
            // GridLayoutManager extends LinearLayoutManager, so grid tabs take this path as well.
            if (recycler.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
                BuzzLog.d("FeedBaseTab", "scrollToTop - findFirstVisibleItemPosition : " + layoutManager.findFirstVisibleItemPosition());
                // Long scrolls first jump close to the top. For example, with item 50 first
                // visible, the list jumps to item 10 and then smooth-scrolls only 10 items to 0.
                if (layoutManager.findFirstVisibleItemPosition() > 10) {
                    recycler.scrollToPosition(10);
                }
            }
            recycler.smoothScrollToPosition(0);
        }
        // Expands the app bar without animation so the toolbar is visible again.
        appBar.setExpanded(true, false);
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    protected void setToolbarScrollable(boolean toolbarScrollable) {
        AppBarLayout.LayoutParams toolbarLayoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        if (toolbarScrollable) {
            BuzzLog.d("FeedBaseTab", "setToolbarScrollable true");
            // Scroll, enter-always and snap make the toolbar scroll away with the list, come back
            // on any upward scroll and settle fully shown or hidden.
            toolbarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        } else {
            BuzzLog.d("FeedBaseTab", "setToolbarScrollable false");
            // No flags pin the toolbar in place.
            toolbarLayoutParams.setScrollFlags(0);
        }
        // The new scroll flags apply only after a layout pass.
        toolbar.requestLayout();
    }

    protected void showErrorView(final FeedErrorView.ErrorType errorType) {
        if (errorView != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    errorView.dispatchErrorType(errorType);
                    errorView.setVisibility(VISIBLE);
                }
            });
        }
    }

    protected void showProgress() {
        if (progressBar != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(VISIBLE);
                }
            });
        }
    }
}
