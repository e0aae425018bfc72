/*
 * Loads campaigns page by page for the selected content category, excluding unfollowed content,
 * and feeds them into a FeedCampaignAdapter that asks for further pages as the user scrolls. The
 * adapter's query key carries the paging position between requests, so throwing the adapter away
 * on a category change restarts paging from the first page. Both the load callbacks and the posted
 * binding step discard any response whose category is no longer selected. Event-bus handlers prune
 * reported campaigns and unfollowed channels from the adapter and refresh the empty state.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.ChannelConfig;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.event.ReportEvent;
import com.zenvitec.buzzscreen.sdk.feed.event.UnfollowingEvent;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedCampaignAdapter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedErrorView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.RecyclerImpressionTracker;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element.RecyclerSpaceDecoration;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list.FeedCategoriesListView;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;
import com.zenvitec.locker.BuzzLocker;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForYouView extends FeedBaseTab {
    @Inject
    FetchContentsUseCase fetchContentsUseCase;

    /**
     * Null before the first page is shown and again after a category change; while it is null,
     * requests go out without a query key.
     */
    private FeedCampaignAdapter campaignAdapter;
    private FeedCategoriesListView categoriesView;
    /**
     * Starts at the category from getCategoryAll. It is compared by reference to detect stale
     * responses and by equals to detect a real change of selection.
     */
    private ContentCategory selectedCategory = ContentCategory.getCategoryAll(getResources());

    private final PreferenceStore preferenceStore;

    public ForYouView(Context context) {
        this(context, BuzzScreen.getInstance().getPreferenceStore());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (campaignAdapter != null) {
            // Releases the adapter's resources but keeps the reference.
            campaignAdapter.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnfollowingEvent event) {
        // Only events with isAdded set remove that channel's articles; all other events are
        // ignored here.
        if (event.isAdded()) {
            if (campaignAdapter != null) {
                campaignAdapter.removeChannelArticles(event.getChannel().getId());
                updateEmptyView();
            }
        }
    }

    @Override
    public void onTabSelected() {
        // Reloads when nothing is loaded or every item has been removed. Otherwise it resumes the
        // existing list without making a request.
        if (campaignAdapter == null || campaignAdapter.isEmpty()) {
            loadCampaigns();
        } else {
            // Drops cached item views, so rows shown again are created fresh by the adapter.
            recycler.getRecycledViewPool().clear();
            campaignAdapter.resume();
            updateEmptyView();
        }
    }

    public ForYouView(Context context, PreferenceStore preferenceStore) {
        super(context);
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);

        // Assigned before any load can run; showCampaigns reads it for the tutorial flag.
        this.preferenceStore = preferenceStore;

        toolbar.updateUi(selectedCategory.getIconUrl(), getResources().getString(
                R.string.buzzscreen_title_for_you), selectedCategory.getTranslation(), true);
        // Tapping the subtitle opens the category picker.
        toolbar.setSubTitleOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategories(v);
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.addItemDecoration(new RecyclerSpaceDecoration(DrawingUtils.dipToPixel(context, 12.0f), false, true));
    }

    /**
     * Called for the first page, whenever the adapter asks for more data, and after a category
     * change.
     */
    private void loadCampaigns() {
        showProgress();

        ContentsParams params = new ContentsParams();
        // Continues from where the adapter's last page ended; without an adapter, the request gets
        // the first page.
        if (campaignAdapter != null && campaignAdapter.getQueryKey() != null) {
            params.setQueryKey(campaignAdapter.getQueryKey());
        }
        // A category with an empty id adds no category filter.
        if (selectedCategory != null && !StringUtils.isEmpty(selectedCategory.getId())) {
            params.setCategoryId(selectedCategory.getId());
        }
        // Sends the unfollowed string as the filter on every request.
        params.setFilterCategories(ChannelConfig.getUnfollowingString());
        // Ties the response to the category it was requested for. For example, if a request goes
        // out for A and the user switches to B before it returns, A != B, so A's page is dropped
        // and B's request handles the progress indicator.
        final ContentCategory requestCategory = selectedCategory;
        fetchContentsUseCase.execute(params, new RequestCallback<Pair<List<Campaign>, String>>() {
            @Override
            public void onSuccess(Pair<List<Campaign>, String> response) {
                if (requestCategory != selectedCategory) {
                    return;
                }
                List<Campaign> articles = response.first;
                String queryKey = response.second;
                showCampaigns(articles, queryKey);
                hideProgress();
            }

            @Override
            public void onFailure(Throwable t) {
                if (requestCategory != selectedCategory) {
                    return;
                }
                handleNetworkError();
                hideProgress();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReportEvent event) {
        if (campaignAdapter != null) {
            campaignAdapter.removeCampaign(event.getCampaign());
            updateEmptyView();
        }
    }

    /**
     * Captures the selection again, because it can change between the callback and the moment the
     * posted runnable runs.
     */
    private void showCampaigns(final List<Campaign> campaigns, final String queryKey) {
        final ContentCategory requestCategory = selectedCategory;
        post(new Runnable() {
            @Override
            public void run() {
                if (requestCategory != selectedCategory) {
                    return;
                }
                // Only for the first page of a category: the adapter, ad manager, tutorial, paging
                // listener and impression tracker are set up once.
                if (campaignAdapter == null) {
                    campaignAdapter = new FeedCampaignAdapter(true, "feed_foryou", getFeed());
                    campaignAdapter.setAdManager(getFeed().getFeedAdManager());
                    // The tutorial is shown only above a non-empty first page and only while the
                    // stored flag is false. The flag is written before showing, so the tutorial
                    // does not repeat.
                    if (campaigns != null && !campaigns.isEmpty() && !preferenceStore.getBoolean("tutorial_for_you_shown", false)) {
                        preferenceStore.putBoolean("tutorial_for_you_shown", true);
                        campaignAdapter.showTutorial(R.drawable.ic_feed_tutorial_for_you,
                                getResources().getString(R.string.buzzscreen_tutorial_for_you_title),
                                getResources().getString(R.string.buzzscreen_tutorial_for_you_message),
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        campaignAdapter.removeTutorial();
                                    }
                                });
                    }

                    // loadCampaigns reads the query key stored by the most recent page.
                    campaignAdapter.setEndlessScrollListener(new FeedCampaignAdapter.EndlessScrollListener() {
                        @Override
                        public void onMoreDataNeeded(int totalItemsCursor) {
                            loadCampaigns();
                        }
                    });
                    recycler.setAdapter(campaignAdapter);
                    campaignAdapter.setRecyclerImpressionTracker(new RecyclerImpressionTracker());
                }
                // Each page replaces the stored query key, which the next loadCampaigns sends.
                campaignAdapter.setQueryKey(queryKey);
                campaignAdapter.addArticles(campaigns);
                // Schedules an impression check now that new rows exist.
                campaignAdapter.getRecyclerImpressionTracker().scheduleImpressionCheck();

                updateEmptyView();
            }
        });
    }

    /**
     * Needs campaignAdapter to be non-null. An empty list shows the EMPTY error view and stops the
     * toolbar from scrolling; a non-empty one reverses both.
     */
    private void updateEmptyView() {
        if (campaignAdapter.isEmpty()) {
            showErrorView(FeedErrorView.ErrorType.EMPTY);
            setToolbarScrollable(false);
        } else {
            hideErrorView();
            setToolbarScrollable(true);
        }
    }

    /**
     * Builds the picker on the first call and reuses it afterwards; every call replays the
     * slide-in animation.
     */
    void showCategories(View view) {
        if (categoriesView == null) {
            categoriesView = new FeedCategoriesListView(view.getContext());
            categoriesView.setFeed(getFeed());
            categoriesView.setOnCategorySelectedListener(new FeedCategoriesListView.OnCategorySelectedListener() {
                @Override
                public void onCategorySelected(ContentCategory category) {
                    // Picking the current category skips the reload and only closes the picker.
                    if (!category.equals(selectedCategory)) {
                        selectedCategory = category;
                        if (campaignAdapter != null) {
                            // Detaches the adapter before destroying it. Setting it to null makes
                            // loadCampaigns start from the first page and makes showCampaigns
                            // build a new adapter.
                            recycler.swapAdapter(null, true);
                            campaignAdapter.destroy();
                            campaignAdapter = null;
                        }
                        loadCampaigns();

                        toolbar.updateUi(category.getIconUrl(), getResources().getString(
                                R.string.buzzscreen_title_for_you), category.getTranslation(), true);

                        FeedEventTracker.trackEvent(EventType.FEED, "select_category");
                    }

                    getFeed().closeView(categoriesView);
                }
            });
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_from_top);
        categoriesView.startAnimation(animation);
        // Adding a view that already has a parent throws IllegalStateException, so the picker is
        // added only when it is detached.
        if (categoriesView.getParent() == null) {
            getFeed().getFeedView().addView(categoriesView);
        }
    }
}
