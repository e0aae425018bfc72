/*
 * Shows a scrolling feed of campaign items and acts as the view for a presenter supplied by the
 * host activity. onAttach injects the privacy store and takes the activity as its
 * FeedDependencyProvider. onCreate then pulls the presenter, navigator and session from that
 * provider, so it relies on onAttach having run. onViewCreated wires up the list, the app bar and
 * the header, then starts the session; contents load only after the session succeeds. The
 * presenter calls back into the notify, show and open methods to update the adapter and navigate,
 * while the externally toggled touchEnabled flag blocks taps, paging and item opening.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.FeedSession;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedAdManager;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.category.CategoryBottomSheetDialogFragment;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FeedContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.Navigator;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCampaignFilter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.OptionMenu;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedItemMapper;
import com.zenvitec.buzzscreen.sdk.feed.utils.CampaignUtil;
import com.zenvitec.buzzscreen.sdk.feed.utils.FeedUtils;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;
import com.zenvitec.locker.BuzzLocker;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * Implements both the presenter's view contract and the Interactor contract, and hands itself to
 * FeedCampaignAdapter as that adapter's last constructor argument.
 */
public class FeedFragment extends Fragment implements FeedContract.View, FeedContract.Interactor {
    @Inject
    PrivacyPreferenceStore privacyPreferenceStore;

    private FeedContract.Presenter presenter;
    private FeedDependencyProvider dependencyProvider;
    private Navigator navigator;
    private FeedSession feedSession;
    /**
     * Set only in the initSession success callback; until then onResume skips reloading bookmarks,
     * and it stays false if session setup fails.
     */
    private boolean sessionInitialized;

    /**
     * Starts true; while false the root view consumes touches and header clicks, paging and
     * showItem are all ignored.
     */
    private boolean touchEnabled = true;

    private RecyclerView recyclerView;
    private FeedCampaignAdapter campaignAdapter;

    private TextView headerTitleView;
    private TextView categoryTitleView;
    private AppBarLayout appBarLayout;
    /**
     * Stays null when no non-empty feed_unit_id is stored, and the adapter is then built with
     * null.
     */
    private FeedAdManager feedAdManager;
    /**
     * Last app bar offset handled while visible, compared against the next offset to tell scroll
     * direction; 0 means fully expanded.
     */
    private int verticalOffset;
    /**
     * Header height animation currently in progress, if any; while it runs, offset changes start
     * no new animation.
     */
    private ValueAnimator heightAnimator;

    public static FeedFragment newInstance() {
        return new FeedFragment();
    }

    public void disableTouch() {
        touchEnabled = false;
    }

    @Override
    public void dismissCategoryMenu() {
        // getActivity() is null once the fragment is detached, so the lookup only runs while it is
        // added.
        if (isAdded()) {
            // The tag must match the one used in showCategoryMenu; the cast assumes whatever is
            // stored under that tag is a bottom sheet.
            BottomSheetDialogFragment bottomSheetDialogFragment = (BottomSheetDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("CategoryBottomSheetDialogFragment");
            if (bottomSheetDialogFragment != null) {
                bottomSheetDialogFragment.dismiss();
            }
        }
    }

    public void enableTouch() {
        touchEnabled = true;
    }

    @Override
    public void handleUrl(String url) {
        openBrowser(url);
    }

    @Override
    public void notifyItemsInserted(int positionStart, int itemCount) {
        recyclerView.getAdapter().notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onAttach(Context context) {
        // Injection happens before super.onAttach and before onCreate, which reads
        // privacyPreferenceStore.
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);
        super.onAttach(context);

        try {
            // A host that does not implement FeedDependencyProvider fails here with a message
            // naming the activity, instead of failing later in onCreate.
            dependencyProvider = (FeedDependencyProvider) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement FeedDependencyProvider");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = dependencyProvider.getFeedPresenter();
        // Registers this fragment so the presenter can call the view methods below.
        presenter.setView(this);
        navigator = dependencyProvider.getNavigator();
        feedSession = dependencyProvider.getFeedSession();
        // A missing key and an empty value both fall back to "" and leave feedAdManager null.
        if (!TextUtils.isEmpty(BuzzScreen.getInstance().getPreferenceStore().getString("feed_unit_id", ""))) {
            feedAdManager = new FeedAdManager(getActivity(), BuzzScreen.getInstance().getPreferenceStore(), privacyPreferenceStore);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bs_feed_v2_main, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter null check covers a resume before onCreate has assigned it.
        if (sessionInitialized && presenter != null) {
            presenter.loadBookmark(true);
        }
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Swallow touches while touch is disabled
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event; returning false lets the view handle it
                // normally.
                return !touchEnabled;
            }
        });

        recyclerView = view.findViewById(R.id.feedCampaignListView);

        headerTitleView = view.findViewById(R.id.headerTitle);
        categoryTitleView = view.findViewById(R.id.categoryViewTitle);
        appBarLayout = view.findViewById(R.id.appBarLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging is skipped while a request is in flight, when no more pages exist, or
                // while touch is disabled.
                if (!presenter.isRequestingContents() && presenter.isMoreContentsAvailable() && touchEnabled) {
                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Requests the next page when the last visible item is within 5 of the end.
                    // For example, with 20 items, a last visible position of 15 gives 20 <= 20 and
                    // loads, while 14 gives 20 <= 19 and does not. lastVisibleItem > 0 excludes
                    // position 0 and NO_POSITION (-1).
                    if (totalItemCount <= (lastVisibleItem + 5) && totalItemCount > 0 && lastVisibleItem > 0) {
                        presenter.loadContents();
                    }
                }

            }
        });

        FeedCampaignFilter campaignFilter = new FeedCampaignFilter(getActivity().getApplicationContext());
        campaignAdapter = new FeedCampaignAdapter(getActivity().getApplicationContext(), new FeedViewHolderFactory(), feedAdManager, new FeedItemMapper(), campaignFilter, this);
        recyclerView.setAdapter(campaignAdapter);
        final View headerView = view.findViewById(R.id.header);
        // The header's layout height is read before being zeroed, so the header starts collapsed
        // and this saved value becomes the target of the expand animation.
        final int headerHeight = headerView.getLayoutParams().height;
        headerView.getLayoutParams().height = 0;
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offsets arriving while the fragment is not marked visible are ignored entirely
                // and are not stored.
                if (!getUserVisibleHint()) {
                    return;
                }

                // Runs before the animation check, so the lockscreen swipe state follows every
                // visible offset change, even mid-animation.
                applyLockscreenVerticalSwipe(verticalOffset);

                // Returning here also skips storing the offset, so the next direction check
                // compares against the offset from before the animation started.
                if (heightAnimator != null && heightAnimator.isRunning()) {
                    return;
                }

                int appBarMaxScroll = appBarLayout.getHeight();
                // Offsets are 0 when expanded and grow negative as the bar collapses. The header
                // expands when the offset is decreasing, the bar is within 10 px of its height,
                // and the header has zero height. For example, with a 200 px bar, moving from -185
                // to -192 gives 192 >= 190 and expands the header.
                if (verticalOffset < FeedFragment.this.verticalOffset && Math.abs(verticalOffset) >= appBarMaxScroll - 10 && headerView.getHeight() == 0) {
                    heightAnimator = ValueAnimator.ofInt(0, headerHeight);
                    heightAnimator.setDuration(300);
                    heightAnimator.addUpdateListener(createHeightAnimatorListener(headerView));
                    heightAnimator.start();
                } else if (verticalOffset > FeedFragment.this.verticalOffset && headerView.getHeight() == headerHeight) {
                    heightAnimator = ValueAnimator.ofInt(headerHeight, 0);
                    heightAnimator.setDuration(300);
                    heightAnimator.addUpdateListener(createHeightAnimatorListener(headerView));
                    heightAnimator.start();
                }
                // Stored for the next direction comparison.
                FeedFragment.this.verticalOffset = verticalOffset;
            }
        });

        view.findViewById(R.id.header).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (touchEnabled) {
                            presenter.onClickHeader();
                        }
                    }
                }
        );

        // The category view triggers the same presenter action as the header.
        view.findViewById(R.id.feedCategoryView).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (touchEnabled) {
                            presenter.onClickHeader();
                        }
                    }
                }
        );

        // Content loading waits for the session; a fresh creation calls loadContent, and a
        // recreation with saved state calls loadContents instead.
        presenter.initSession(new RequestCallback<String>() {
            @Override
            public void onSuccess(String userId) {
                sessionInitialized = true;
                if (savedInstanceState == null) {
                    presenter.loadContent();
                } else {
                    presenter.loadContents();
                }
                presenter.loadFollowingChannels();
            }

            @Override
            public void onFailure(Throwable error) {
                // Failure only shows a toast; nothing here retries, and sessionInitialized stays
                // false.
                showMessage(R.string.buzzscreen_network_error_retry);
            }
        });
    }

    /**
     * Invoked from setUserVisibleHint once the fragment is resumed and visible. It reloads the
     * campaign filter and bookmarks, then reapplies the lockscreen swipe state from the last
     * stored offset, since offsets are not handled while hidden.
     */
    public void onVisible() {
        if (presenter != null) {
            presenter.loadCampaignFilter(false);
            presenter.loadBookmark(true);

            applyLockscreenVerticalSwipe(verticalOffset);
        }
    }

    @Override
    public void openBrowser(String url) {
        if (isAdded()) {
            // The application context is passed rather than the activity.
            navigator.openBrowser(getActivity().getApplicationContext(), url);
        }
    }

    @Override
    public void openReport(final FeedItem feedItem) {
        if (isAdded()) {
            navigator.openReport(getActivity(), feedItem, new Navigator.OnReportListener() {
                @Override
                public void onReport(FeedItem feedItem, CampaignReporter.ReportReason reason) {
                    // The report reason chosen in the navigator's UI is forwarded to the presenter
                    // with the reported item.
                    presenter.onSelectReportReason(feedItem, reason);
                }
            });
        }
    }

    @Override
    public void refreshFeed() {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void removeItem(int position) {
        recyclerView.getAdapter().notifyItemRemoved(position);
    }

    @Override
    public void resetAds() {
        campaignAdapter.resetAds();
    }

    @Override
    public void resetView() {
        // Expands the app bar without animation, jumps the list to the top and clears the
        // adapter's ads.
        appBarLayout.setExpanded(true, false);
        recyclerView.scrollToPosition(0);
        resetAds();
    }

    @Override
    public void setItems(List<FeedItem> items) {
        campaignAdapter.setItems(items);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint set before the fragment is resumed does not call onVisible; onResume then reloads
        // only bookmarks, not the campaign filter.
        if (isResumed() && isVisibleToUser) {
            onVisible();
        }
    }

    @Override
    public void shareItem(FeedItem feedItem) {
        if (isAdded()) {
            FeedUtils.showShareDialog(getActivity(), feedItem.getUrl());
        }
    }

    @Override
    public void showCategoryMenu() {
        if (isAdded()) {
            CategoryBottomSheetDialogFragment bottomSheetDialogFragment = CategoryBottomSheetDialogFragment.newInstance(presenter);
            // commitAllowingStateLoss avoids an exception if the activity state is already saved,
            // at the cost of the transaction possibly not surviving a restore. The tag must match
            // dismissCategoryMenu.
            getActivity().getSupportFragmentManager().beginTransaction().add(bottomSheetDialogFragment, "CategoryBottomSheetDialogFragment").commitAllowingStateLoss();
        }
    }

    @Override
    public void showChannel(long channelId, String channelName) {
        navigator.openChannelFeed(getActivity(), channelId, channelName);
        // Records the channel page visit with the "from_more" source.
        FeedEventTracker.trackEvent(EventType.FEED_CHANNEL_PAGE, "from_more");
    }

    @Override
    public void showItem(FeedItem feedItem) {
        if (isAdded() && touchEnabled) {
            // OVERLAY and YOUTUBE_PLAYER items open the video landing with the context; every
            // other landing type opens the card view tagged feed_trending_page. Both pass the
            // current session id.
            switch (feedItem.getLandingType()) {
                case OVERLAY:
                case YOUTUBE_PLAYER:
                    navigator.landingVideo(getContext(), feedItem, feedSession.getSessionId());
                    break;
                default:
                    navigator.landingCardView(getActivity(), feedItem, feedSession.getSessionId(), "feed_trending_page");
                    break;

            }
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
            final OptionMenu optionMenu = presenter.getOptionMenu(feedItem);
            // A null option menu from the presenter means no sheet is shown.
            if (optionMenu != null) {
                final MenuBottomSheetDialogFragment menuFragment = MenuBottomSheetDialogFragment.newInstance(optionMenu);
                menuFragment.setMenuSelectListener(new MenuBottomSheetDialogFragment.MenuSelectListener() {
                            @Override
                            public void onMenuSelected(int value) {
                                // The sheet is dismissed before the selection is forwarded to the
                                // presenter.
                                menuFragment.dismiss();
                                presenter.onSelectOptionMenu(feedItem, value);
                            }
                        }
                );
                menuFragment.show(getActivity().getSupportFragmentManager(), menuFragment.getTag());
            }
        }
    }

    @Override
    public void trackClick(List<String> urls, long campaignId) {
        // Clicks and impressions send their tracker URLs the same way, tagged with the session id
        // and feed_trending_page.
        CampaignUtil.getInstance().requestTrackers(urls, feedSession.getSessionId(), "feed_trending_page");
    }

    @Override
    public void trackImpression(List<String> urls, long campaignId) {
        CampaignUtil.getInstance().requestTrackers(urls, feedSession.getSessionId(), "feed_trending_page");
    }

    @Override
    public void updateCategoryName(String categoryName) {
        if (isAdded()) {
            // A null name shows the "all categories" string, and both title views always show the
            // same text.
            if (categoryName != null) {
                headerTitleView.setText(categoryName);
                categoryTitleView.setText(categoryName);
            } else {
                headerTitleView.setText(getResources().getString(R.string.buzzscreen_category_all));
                categoryTitleView.setText(getResources().getString(R.string.buzzscreen_category_all));
            }
        }
    }

    @Override
    public void updateItemViewBookmark(int position) {
        // The "bookmark" payload reaches the adapter's payload-aware onBindViewHolder, allowing a
        // partial rebind of that row.
        recyclerView.getAdapter().notifyItemChanged(position, "bookmark");
    }

    @Override
    public void showMessage(int messageId) {
        if (isAdded()) {
            Toast.makeText(getContext(), getString(messageId), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Swipe is enabled only when the offset is exactly 0, meaning the app bar is fully expanded;
     * any collapse disables it.
     */
    private void applyLockscreenVerticalSwipe(int verticalOffset) {
        if (verticalOffset == 0) {
            presenter.enableLockscreenVerticalSwipe();
        } else {
            presenter.disableLockscreenVerticalSwipe();
        }
    }

    /**
     * Each frame writes the animated int into the header's height and reassigns the params so the
     * new height is laid out.
     */
    private ValueAnimator.AnimatorUpdateListener createHeightAnimatorListener(final View headerView) {
        return new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                layoutParams.height = value;
                headerView.setLayoutParams(layoutParams);
            }
        };
    }
}
