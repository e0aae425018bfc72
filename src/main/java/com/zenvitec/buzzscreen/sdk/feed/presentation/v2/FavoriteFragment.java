/*
 * Shows the favorites tab: saved articles in a vertical list, followed channels in a three-column
 * grid, and recommended channels in place of the grid when the user follows none. The host
 * activity must implement FeedDependencyProvider, from which onCreate takes the presenter,
 * navigator and feed session and registers this fragment as the presenter's view. Loads start when
 * the tab becomes visible, either in onViewCreated or later through setUserVisibleHint, and the
 * presenter answers through the View methods here, which fill the adapters, switch the empty-state
 * views, open screens through the navigator and show messages.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.ChannelConfig;
import com.zenvitec.buzzscreen.sdk.FeedSession;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FavoriteContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.Navigator;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedContentItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.utils.CampaignUtil;
import com.zenvitec.buzzscreen.sdk.feed.utils.FeedUtils;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends Fragment implements FavoriteContract.View {
    private FavoriteContract.Presenter presenter;

    private Navigator navigator;

    private FeedSession feedSession;

    // Saved articles
    private RecyclerView savedArticlesRecyclerView;
    private FavoriteBookmarkAdapter bookmarkAdapter;

    // Followings
    private RecyclerView followingsRecyclerView;
    private FavoriteFollowingAdapter followingAdapter;

    private RecyclerView recommendedChannelsRecyclerView;
    private FavoriteRecommendedChannelAdapter recommendedChannelAdapter;

    private View seeMoreView;
    private View noSavedContentsView;
    private View noFollowingsView;

    private FeedDependencyProvider feedDependencyProvider;

    /**
     * Adapters get the presenter at creation, so these init methods must run after onCreate has
     * set it.
     */
    private void initBookmarks() {
        savedArticlesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bookmarkAdapter = new FavoriteBookmarkAdapter(presenter);
        savedArticlesRecyclerView.setAdapter(bookmarkAdapter);
    }

    private void initFollowings() {
        // Three columns for the followed-channel grid.
        followingsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        followingAdapter = new FavoriteFollowingAdapter(presenter);
        followingsRecyclerView.setAdapter(followingAdapter);
    }

    private void initRecommendedChannels() {
        recommendedChannelsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recommendedChannelAdapter = new FavoriteRecommendedChannelAdapter(presenter);
        recommendedChannelsRecyclerView.setAdapter(recommendedChannelAdapter);
    }

    public static FavoriteFragment newInstance() {
        return new FavoriteFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast is done in onAttach so a host without FeedDependencyProvider fails
            // immediately with a message naming the activity, before onCreate needs the provider.
            feedDependencyProvider = (FeedDependencyProvider) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement FeedDependencyProvider");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having run first, which the fragment lifecycle guarantees.
        presenter = feedDependencyProvider.getFavoritePresenter();
        presenter.setView(this);
        navigator = feedDependencyProvider.getNavigator();
        feedSession = feedDependencyProvider.getFeedSession();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bs_feed_v2_favorite, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedArticlesRecyclerView = (RecyclerView) view.findViewById(R.id.savedArticlesRecyclerView);
        followingsRecyclerView = (RecyclerView) view.findViewById(R.id.followingsRecyclerView);

        seeMoreView = view.findViewById(R.id.seeMore);
        noSavedContentsView = view.findViewById(R.id.noSavedContents);
        noFollowingsView = view.findViewById(R.id.noFollowings);
        recommendedChannelsRecyclerView = (RecyclerView) view.findViewById(R.id.recommendedChannels);

        // Views are looked up above before these run, since each init attaches its adapter to a
        // RecyclerView field.
        initBookmarks();
        initFollowings();
        initRecommendedChannels();

        seeMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the id of each bookmark the presenter holds, as strings, to hand to the
                // saved-campaigns screen; the list is sized to the count up front.
                ArrayList<String> savedCampaignIds = new ArrayList<>(presenter.getBookmarksCount());
                for (int i = 0; i < presenter.getBookmarksCount(); i++) {
                    savedCampaignIds.add(String.valueOf(presenter.getBookmarkAt(i).getId()));
                }
                navigator.openSavedCampaigns(getActivity(), savedCampaignIds, ChannelConfig.getUnfollowingString(), getString(R.string.buzzscreen_feed_v2_saved_articles_title));
            }
        });

        // Covers the case where the tab is already visible when the view is built; if it becomes
        // visible later, setUserVisibleHint triggers onVisible instead.
        if (getUserVisibleHint() && presenter != null) {
            presenter.loadBookmarks();
            presenter.loadFollowings();
        }

        if (getUserVisibleHint()) {
            presenter.disableLockscreenVerticalSwipe();
        }
    }

    /**
     * Unlike the first load in onViewCreated, this also reloads the campaign filter before
     * bookmarks and followings.
     */
    public void onVisible() {
        if (presenter != null) {
            presenter.loadCampaignFilter();
            presenter.loadBookmarks();
            presenter.loadFollowings();
            presenter.disableLockscreenVerticalSwipe();
        }
    }

    @Override
    public void openBrowser(String url) {
        if (isAdded()) {
            // The application context is passed here, unlike the other navigator calls which take
            // the activity.
            navigator.openBrowser(getActivity().getApplicationContext(), url);
        }
    }

    @Override
    public void openReport(final FeedItem feedItem) {
        if (isAdded()) {
            // The chosen report reason is sent back to the presenter together with the item being
            // reported.
            navigator.openReport(getActivity(), feedItem, new Navigator.OnReportListener() {
                @Override
                public void onReport(final FeedItem feedItem, CampaignReporter.ReportReason reason) {
                    presenter.onSelectReportReason(feedItem, reason);
                }
            });
        }
    }

    /**
     * Swaps the presenter and updates the bookmark and following adapters when they already exist.
     */
    public void setPresenter(FavoriteContract.Presenter presenter) {
        this.presenter = presenter;
        if (bookmarkAdapter != null) {
            bookmarkAdapter.setPresenter(presenter);
        }
        if (followingAdapter != null) {
            followingAdapter.setPresenter(presenter);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed keeps this from loading before the view is built; a hint that arrives earlier
        // is picked up in onViewCreated.
        if (isVisibleToUser && isResumed()) {
            onVisible();
        }
    }

    @Override
    public void shareItem(FeedItem feedItem) {
        if (isAdded()) {
            FeedUtils.showShareDialog(getContext(), feedItem.getUrl());
        }
    }

    /**
     * Gives the adapter the new list, notifies it, then toggles the list, empty message and
     * see-more link from the adapter's count: with 0 items the empty message shows and see-more
     * hides.
     */
    @Override
    public void showBookmarks(List<FeedContentItem> feedContentItems) {
        bookmarkAdapter.setFeedContentItems(feedContentItems);
        bookmarkAdapter.notifyDataSetChanged();

        if (bookmarkAdapter.getItemCount() > 0) {
            savedArticlesRecyclerView.setVisibility(View.VISIBLE);
            noSavedContentsView.setVisibility(View.GONE);
            seeMoreView.setVisibility(View.VISIBLE);
        } else {
            savedArticlesRecyclerView.setVisibility(View.GONE);
            noSavedContentsView.setVisibility(View.VISIBLE);
            seeMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showChannel(long channelId, String name) {
        if (isAdded()) {
            navigator.openChannelFeed(getActivity(), channelId, name);
            FeedEventTracker.trackEvent(EventType.FEED_CHANNEL_PAGE, "from_favorite");
        }
    }

    @Override
    public void showFollowings() {
        // The adapter pulls its data from the presenter, so only a notify is needed here; the grid
        // shows and the empty message and recommendations hide.
        followingAdapter.notifyDataSetChanged();
        followingsRecyclerView.setVisibility(View.VISIBLE);
        noFollowingsView.setVisibility(View.GONE);
        recommendedChannelsRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showItem(FeedContentItem item) {
        if (isAdded()) {
            // Overlay and YouTube items open the video landing; every other landing type opens the
            // card view with this page's label.
            switch (item.getLandingType()) {
                case OVERLAY:
                case YOUTUBE_PLAYER:
                    navigator.landingVideo(getContext(), item, feedSession.getSessionId());
                    break;
                default:
                    navigator.landingCardView(getActivity(), item, feedSession.getSessionId(), "feed_favorite_page");
                    break;
            }
        }
    }

    @Override
    public void showMessage(int id) {
        // Like the String overload, this checks isAdded, since getString here needs the
        // fragment to be attached.
        if (isAdded()) {
            Toast.makeText(getContext(), getString(id), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showMessage(String message) {
        if (isAdded()) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showOptions(final FeedItem feedItem) {
        if (isAdded()) {
            // The menu contents come from the presenter for this item; a selection closes the
            // dialog before the presenter acts on it.
            final MenuBottomSheetDialogFragment dialog = MenuBottomSheetDialogFragment.newInstance(presenter.getOptionMenu(feedItem));
            dialog.setMenuSelectListener(new MenuBottomSheetDialogFragment.MenuSelectListener() {
                @Override
                public void onMenuSelected(int menuId) {
                    dialog.dismiss();
                    presenter.onSelectOptionMenu(feedItem, menuId);
                }
            });
            dialog.show(getActivity().getSupportFragmentManager(), dialog.getTag());
        }
    }

    @Override
    public void showRecommendedChannels() {
        // Opposite of showFollowings: the grid hides and the empty message and recommended
        // channels show.
        recommendedChannelAdapter.notifyDataSetChanged();
        followingsRecyclerView.setVisibility(View.GONE);
        noFollowingsView.setVisibility(View.VISIBLE);
        recommendedChannelsRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSnackbar(int stringId, int actionTextId, View.OnClickListener actionListener) {
        if (isAdded()) {
            // Attached to the activity's content root so the snackbar spans the whole screen, not
            // just this fragment.
            final Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), getString(stringId), Snackbar.LENGTH_LONG)
                    .setAction(actionTextId, actionListener);
            snackbar.show();
        }
    }

    @Override
    public void trackImpression(List<String> impUrls, long timestampMillis) {
        // Uses the same session id and page label as card landings from this screen, so
        // impressions and clicks share one context.
        CampaignUtil.getInstance().requestTrackers(impUrls, feedSession.getSessionId(), "feed_favorite_page");
    }
}
