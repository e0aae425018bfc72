/*
 * Shows the user's bookmarked campaigns in a vertical list. Loading starts from the stored
 * bookmark string. An empty string goes straight to the empty state, and otherwise the ids go to
 * the fetch use case, whose result reaches showCampaigns, which posts the list update to the
 * view's queue. The adapter is created on the first result and reused afterwards. BookmarkEvent
 * messages insert or remove single campaigns in it, and updateEmptyState follows every change to
 * toggle the tutorial message and the toolbar's scrolling.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab;

import android.content.Context;
import android.util.Pair;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.event.BookmarkEvent;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedContentConfig;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedCampaignAdapter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedErrorView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.RecyclerImpressionTracker;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element.RecyclerSpaceDecoration;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Feed tab that lists the articles the user bookmarked.
 */
public class BookmarkView extends FeedBaseTab {

    @Inject
    FetchContentsUseCase fetchContentsUseCase;
    /**
     * Null until the first showCampaigns run; onTabSelected and the bookmark event handler treat
     * null as nothing loaded yet.
     */
    FeedCampaignAdapter adapter;

    public BookmarkView(Context context) {
        super(context);

        // Injection must happen here, before loadBookmarks reads fetchContentsUseCase.
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);

        toolbar.updateUi(R.drawable.ic_toolbar_bookmark, getResources().getString(R.string.buzzscreen_title_bookmarks));
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.addItemDecoration(new RecyclerSpaceDecoration(DrawingUtils.dipToPixel(context, 12.0F), false, true));
    }
    void loadBookmarks() {
        String bookmarkString = FeedContentConfig.getBookmarkString();
        // With no bookmarks there is no request, but showCampaigns still runs so the adapter
        // exists and the empty state is shown.
        if (StringUtils.isEmpty(bookmarkString)) {
            showCampaigns(null, null);
        } else {
            showProgress();

            ContentsParams params = new ContentsParams();
            params.setIds(bookmarkString);

            // The query key that came back with the previous result is sent with the next request,
            // including requests made by endless scrolling.
            if (adapter != null && adapter.getQueryKey() != null) {
                params.setQueryKey(adapter.getQueryKey());
            }

            fetchContentsUseCase.execute(params, new RequestCallback<Pair<List<Campaign>, String>>() {
                @Override
                public void onSuccess(Pair<List<Campaign>, String> result) {
                    List<Campaign> campaigns = result.first;
                    String queryKey = result.second;
                    // showCampaigns posts its work and hideProgress posts after it, so the list is
                    // updated before the progress bar disappears.
                    showCampaigns(campaigns, queryKey);
                    hideProgress();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // The network error view appears only while the recycler has no adapter, so a
                    // failed request after a list is shown leaves that list in place.
                    handleNetworkError();
                    hideProgress();
                }
            });
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (adapter != null) {
            adapter.destroy();
        }
    }

    @Override
    public void onTabSelected() {
        // Reload when nothing is shown yet or the list is empty; otherwise drop cached item views
        // so they are rebuilt, resume the adapter and recheck the empty state.
        if (adapter == null || adapter.isEmpty()) {
            loadBookmarks();
        } else {
            recycler.getRecycledViewPool().clear();
            adapter.resume();
            updateEmptyState();
        }
    }

    private void showCampaigns(final List<Campaign> campaigns, final String queryKey) {
        post(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) {
                    // Built only on the first result; reaching the end of the list calls
                    // loadBookmarks again through this listener.
                    adapter = new FeedCampaignAdapter(true, "feed_bookmark", getFeed());
                    adapter.setEndlessScrollListener(new FeedCampaignAdapter.EndlessScrollListener() {
                        @Override
                        public void onMoreDataNeeded(int totalItemCount) {
                            loadBookmarks();
                        }
                    });
                    recycler.setAdapter(adapter);
                    adapter.setRecyclerImpressionTracker(new RecyclerImpressionTracker());
                }

                adapter.setQueryKey(queryKey);
                adapter.addArticles(campaigns);
                adapter.getRecyclerImpressionTracker().scheduleImpressionCheck();
                updateEmptyState();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookmarkEvent event) {
        // Events that arrive before the first load are ignored; the later load reads the stored
        // bookmark string instead.
        if (adapter != null) {
            BuzzLog.d("BookmarkView", "onEventMainThread() - Bookmark - added " + event.isAdded());
            if (event.isAdded()) {
                // A new bookmark goes in at position 0 and the list scrolls up so that it is
                // visible.
                adapter.addCampaign(0, event.getArticle());
                scrollToTop();
            } else {
                adapter.removeCampaign(event.getArticle());
            }
            updateEmptyState();
        }
    }

    private void updateEmptyState() {
        // Unlike showErrorView this runs at once and also sets the bookmark tutorial message; an
        // empty list pins the toolbar so that it cannot scroll away.
        if (adapter.isEmpty()) {
            errorView.dispatchErrorType(FeedErrorView.ErrorType.EMPTY);
            errorView.setMessage(getResources().getString(R.string.buzzscreen_tutorial_bookmark_message));
            errorView.setVisibility(VISIBLE);
            setToolbarScrollable(false);
        } else {
            hideErrorView();
            setToolbarScrollable(true);
        }
    }
}
