/*
 * Loads video campaigns page by page, restricted to the video landing types and excluding
 * unfollowed content, into a FeedCampaignAdapter that asks for further pages on scroll. The
 * adapter's query key carries the paging position between requests. Results are bound on the UI
 * thread through post. Event-bus handlers prune reported campaigns and unfollowed channels from
 * the adapter and refresh the empty state. Unlike the category tab, there is no selection that
 * could change, so responses are never discarded.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.ChannelConfig;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.event.ReportEvent;
import com.zenvitec.buzzscreen.sdk.feed.event.UnfollowingEvent;
import com.zenvitec.buzzscreen.sdk.feed.model.LandingType;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedCampaignAdapter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedErrorView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.RecyclerImpressionTracker;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element.RecyclerSpaceDecoration;
import com.zenvitec.locker.BuzzLocker;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideosView extends FeedBaseTab {
    @Inject
    FetchContentsUseCase fetchContentsUseCase;

    /**
     * Null until the first page is shown; while it is null, requests go out without a query key.
     */
    private FeedCampaignAdapter campaignAdapter;

    private final PreferenceStore preferenceStore;

    public VideosView(Context context) {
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
        // Only events with isAdded set remove that channel's articles.
        if (event.isAdded()) {
            if (campaignAdapter != null) {
                campaignAdapter.removeChannelArticles(event.getChannel().getId());
                updateEmptyView();
            }
        }
    }

    @Override
    public void onTabSelected() {
        // Reloads when nothing is loaded or every item has been removed; otherwise it resumes the
        // existing list.
        if (campaignAdapter == null || campaignAdapter.isEmpty()) {
            loadVideos();
        } else {
            // Drops cached item views, so rows shown again are created fresh by the adapter.
            recycler.getRecycledViewPool().clear();
            campaignAdapter.resume();
            updateEmptyView();
        }
    }

    public VideosView(Context context, PreferenceStore preferenceStore) {
        super(context);
        // Injection must come before loadVideos, which uses fetchContentsUseCase.
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);

        this.preferenceStore = preferenceStore;

        toolbar.updateUi(R.drawable.ic_toolbar_videos, getResources().getString(R.string.buzzscreen_title_videos));
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.addItemDecoration(new RecyclerSpaceDecoration(DrawingUtils.dipToPixel(context, 12.0f), false, true));
    }

    /**
     * Called for the first page and whenever the adapter asks for more data.
     */
    private void loadVideos() {
        showProgress();

        ContentsParams params = new ContentsParams();
        // Continues from the adapter's last page; without an adapter, the request gets the first
        // page.
        if (campaignAdapter != null && campaignAdapter.getQueryKey() != null) {
            params.setQueryKey(campaignAdapter.getQueryKey());
        }
        // The video types are joined with commas into one value; for example, two types give
        // "X,Y".
        params.setLandingTypes(TextUtils.join(",", LandingType.getVideoTypes()));
        // Sends the unfollowed string as the filter on every request.
        params.setFilterCategories(ChannelConfig.getUnfollowingString());
        fetchContentsUseCase.execute(params, new RequestCallback<Pair<List<Campaign>, String>>() {
            @Override
            public void onSuccess(Pair<List<Campaign>, String> response) {
                List<Campaign> articles = response.first;
                String queryKey = response.second;
                showVideos(articles, queryKey);
                hideProgress();
            }

            @Override
            public void onFailure(Throwable t) {
                // The adapter is left as it was, so a failed first load stays retryable on the
                // next tab selection.
                handleNetworkError();
                hideProgress();
            }
        });
    }

    private void showVideos(final List<Campaign> campaigns, final String queryKey) {
        post(new Runnable() {
            @Override
            public void run() {
                // Only for the first page: the adapter, ad manager, tutorial, paging listener and
                // impression tracker are set up once.
                if (campaignAdapter == null) {
                    campaignAdapter = new FeedCampaignAdapter(true, "feed_video", getFeed());
                    campaignAdapter.setAdManager(getFeed().getFeedAdManager());
                    // The tutorial is shown only above a non-empty first page and only while the
                    // stored flag is false. The flag is written first, so it shows once.
                    if (campaigns != null && !campaigns.isEmpty() && !preferenceStore.getBoolean("tutorial_videos_shown", false)) {
                        preferenceStore.putBoolean("tutorial_videos_shown", true);
                        campaignAdapter.showTutorial(R.drawable.ic_feed_tutorial_videos,
                                getResources().getString(R.string.buzzscreen_tutorial_videos_title),
                                getResources().getString(R.string.buzzscreen_tutorial_videos_message),
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        campaignAdapter.removeTutorial();
                                    }
                                });
                    }

                    campaignAdapter.setEndlessScrollListener(new FeedCampaignAdapter.EndlessScrollListener() {
                        @Override
                        public void onMoreDataNeeded(int totalItemsCursor) {
                            loadVideos();
                        }
                    });
                    recycler.setAdapter(campaignAdapter);
                    campaignAdapter.setRecyclerImpressionTracker(new RecyclerImpressionTracker());
                }
                // Each page replaces the stored query key, which the next loadVideos sends.
                campaignAdapter.setQueryKey(queryKey);
                campaignAdapter.addArticles(campaigns);
                // Schedules an impression check now that new rows exist.
                campaignAdapter.getRecyclerImpressionTracker().scheduleImpressionCheck();

                updateEmptyView();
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
}
