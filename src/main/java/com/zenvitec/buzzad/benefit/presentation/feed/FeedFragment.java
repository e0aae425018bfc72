/*
 * Hosts a two-page feed screen made of a header area, a tab bar, a view pager with an ad page at
 * position 0 and a shopping page at position 1, an optional banner ad and an opt-in floating
 * button. A caller supplies a config through init, which injects the fragment's dependencies, gets
 * the activity-scoped view model and wires the views. onViewCreated repeats the view model and
 * view setup whenever the view is recreated. One forwarding scroll listener passes tab scroll
 * offsets to the header listener, the overlay banner and the floating button. Lifecycle callbacks
 * add up visible time, log feed events under a per-feed session id, and tie consent prompts and
 * banner pause, resume and destroy to the fragment lifecycle.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature;
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig;
import com.zenvitec.buzzad.benefit.presentation.ZenvitecTheme;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManager;
import com.zenvitec.buzzad.benefit.presentation.feed.banner.FeedBannerAdEventListener;
import com.zenvitec.buzzad.benefit.presentation.feed.banner.FeedBannerAdView;
import com.zenvitec.buzzad.benefit.presentation.feed.config.FeedBannerConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButton;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButtonHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.header.ProfileFeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedTabAdFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedTabCpsFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedTabFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedViewPager;
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView;
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.profile.util.BuzzUserProfileUtil;
import com.zenvitec.dagger.base.Injection;
import com.zenvitec.dagger.base.qualifier.AppId;
import com.zenvitec.lib.BuzzLog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Also listens for native ad events from both tab pages, because initAdTab and initCpsTab register
 * this fragment with them; only a click on an action-type ad and a participation lead to any work.
 */
public class FeedFragment extends androidx.fragment.app.Fragment implements NativeAdView.OnNativeAdEventListener {
    /**
     * Log tag, used here when a configured tab color resource cannot be found.
     */
    static final String TAG = FeedFragment.class.getSimpleName();
    /**
     * Saved-state keys; onSaveInstanceState writes both only when a config exists, and onCreate
     * reads them back.
     */
    private static final String KEY_FEED_CONFIG = "com.zenvitec.buzzad.benefit.presentation.feed.KEY_FEED_CONFIG";
    private static final String KEY_ENTRY_POINT = "com.zenvitec.buzzad.benefit.presentation.feed.KEY_ENTRY_POINT";

    /**
     * Sum of all visible intervals: onPause adds the time since resumedAt, clamped at zero. For
     * example, resumed at 10,000 and paused at 13,500 adds 3,500. It is not reset when reported,
     * so each report carries the total since the fragment was created.
     */
    private long stayDuration = 0; // stay duration in ms
    /**
     * Makes FEED_CREATE go out once per fragment instance even though onResume runs many times;
     * the session id is created at the same moment.
     */
    private boolean entryPointTracked = false;

    /**
     * Called by notifyFeedInitialized with whether the profile-completion header applies, after
     * init and after each tab refresh.
     */
    public interface FeedEventListener {
        void onFeedInit(boolean isProfileBusy);
    }

    /**
     * Receives the scroll offset and maximum scroll reported by the tab pages.
     */
    public interface FeedScrollListener {
        void onScroll(int offset, int maxScroll);
    }

    /**
     * Filled by injectFeedComponent. viewModelFactory also serves as the "already injected"
     * marker: init checks it, and initViewModel, setUpFeedViews and the tab init methods do
     * nothing while it is null. optInAndShowCommand may be null, which hides the floating button.
     */
    @Inject @AppId String appId;
    @Inject @Nullable OptInAndShowCommand optInAndShowCommand;
    @Inject FeedEventTracker feedEventTracker;
    @Inject PrivacyPolicyManager privacyPolicyManager;
    @Inject FeedViewModelFactory viewModelFactory;

    /**
     * Found in onCreateView and only meaningful while that view exists.
     */
    private View rootView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private AppBarLayout appBarLayout;
    private View paddingView;
    private ViewGroup firstHeaderLayout;
    private ViewGroup secondHeaderLayout;
    private ViewGroup notificationLayout;

    /**
     * Built from the config in setUpHeaderViews, rebound as the total reward changes, and told
     * when the view is destroyed.
     */
    private FeedHeaderViewAdapter headerViewAdapter;

    /**
     * Captured in onAttachFragment when the pager creates the pages, so both stay null until the
     * pager has attached them.
     */
    private FeedTabFragment adTabFragment;
    private FeedTabFragment cpsTabFragment;

    private OptInAndShowPopButton optInAndShowPopButton;

    /**
     * Set by the first init or restored in onCreate; once set, later init calls do not replace it.
     */
    private FeedConfig feedConfig;
    private EntryPoint entryPoint;
    /**
     * Null until the first onResume runs trackFeedCreate; tabs get whatever value is current when
     * they are initialized, which can still be null.
     */
    private String sessionId = null;

    /**
     * Time of the last onResume, used by onPause to measure the visible interval.
     */
    private long resumedAt;
    private FeedEventListener feedEventListener = null;

    /**
     * Created in onCreate only when the extauth feature config supplies a factory; while it is
     * null, point-history requests are skipped.
     */
    private ExtauthProviderManager extauthProviderManager;

    /**
     * Scoped to the host activity, so it is shared with other users of the same activity and
     * outlives a recreated view.
     */
    private FeedViewModel feedViewModel;

    private View headerView;

    /**
     * A single instance is handed to both tabs. Each target is null-checked because the header
     * listener exists only after setFeedHeaderAnimationSettings, the overlay listener only after
     * an overlay banner is set up, and the button only after the view is inflated.
     */
    private final FeedScrollListener scrollForwarder = (offset, maxScroll) -> {
        if (this.headerScrollListener != null) {
            this.headerScrollListener.onScroll(offset, maxScroll);
        }
        if (this.overlayScrollListener != null) {
            this.overlayScrollListener.onScroll(offset, maxScroll);
        }
        if (optInAndShowPopButton != null) {
            optInAndShowPopButton.onScroll(offset);
        }
    };

    private FeedScrollListener headerScrollListener = null;
    private FeedScrollListener overlayScrollListener;

    /**
     * Non-null once a banner load has started; loadBanner returns early then, so at most one
     * banner is loaded per fragment instance.
     */
    private FeedBannerAdView bannerAdView;
    /**
     * Time the overlay banner finished sliding in; null until then. slideOutFromTop refuses to run
     * before this is set and for 2 seconds after.
     */
    private Long bannerShownAt = null;
    /**
     * Marks that the app bar listener is registered; onDestroyView clears it so a recreated view
     * registers again on its new AppBarLayout.
     */
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener = null;

    /**
     * Builds the ad and shopping tabs with config colors, background and texts; returns without
     * changes when the fragment has no context.
     */
    private void setupTabs(final FeedConfig feedConfig) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // Defaults are the theme primary color and the description color. Config overrides are
        // color resource ids; a missing resource is logged and the default is kept.
        int selectedTabColor = new ZenvitecTheme().getZenvitecColorPrimary(context);
        int unSelectedTabColor = ContextCompat.getColor(context, R.color.bz_text_description);

        if (feedConfig.getTabSelectedColor() != null) {
            try {
                selectedTabColor = ContextCompat.getColor(context, feedConfig.getTabSelectedColor());
            } catch (Resources.NotFoundException e) {
                BuzzLog.d(TAG, e);
            }
        }

        if (feedConfig.getTabDefaultColor() != null) {
            try {
                unSelectedTabColor = ContextCompat.getColor(context, feedConfig.getTabDefaultColor());
            } catch (Resources.NotFoundException e) {
                BuzzLog.d(TAG, e);
            }
        }

        // ColorStateList takes the first matching state set, so "selected" must come first. The
        // negative attribute means "not selected" and catches every other tab.
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected}, // selected
                new int[]{-android.R.attr.state_selected}, // default
        };

        final int[] colors = new int[]{
                selectedTabColor,
                unSelectedTabColor
        };

        // One list tints both text and icons; the indicator uses the plain selected color.
        final ColorStateList colorStateList = new ColorStateList(states, colors);
        tabLayout.setSelectedTabIndicatorColor(selectedTabColor);
        tabLayout.setTabTextColors(colorStateList);
        tabLayout.setTabIconTint(colorStateList);

        int backgroundColorResId = R.color.bz_background_base;

        if (feedConfig.getTabBackgroundResId() != null) {
            backgroundColorResId = feedConfig.getTabBackgroundResId();
        }

        tabLayout.setBackgroundResource(backgroundColorResId);

        // Only the first two entries are used, for the ad tab and the shopping tab; a shorter
        // array falls back to the built-in strings.
        String[] tabTextArray = feedConfig.getTabTextArray();

        TabLayout.Tab adTab = tabLayout.newTab();
        TabLayout.Tab cpsTab = tabLayout.newTab();
        if (tabTextArray == null) {
            tabTextArray = new String[]{getResources().getString(R.string.bz_feed_tab_ad),
                    getResources().getString(R.string.bz_feed_tab_shopping)};
        }

        if (tabTextArray != null && tabTextArray.length >= 2) {
            adTab.setText(tabTextArray[0]);
            cpsTab.setText(tabTextArray[1]);
        } else {
            adTab.setText(R.string.bz_feed_tab_ad);
            cpsTab.setText(R.string.bz_feed_tab_shopping);
        }

        // Icons are wrapped and set to SRC_IN so the tab's tint list recolors them fully.
        setTabIcon(adTab, R.drawable.bz_ic_feed_tab_icon_ads);
        setTabIcon(cpsTab, R.drawable.bz_ic_feed_tab_icon_shopping);

        // Added in pager order, ad then shopping, so tab index and page index match.
        tabLayout.addTab(adTab);
        tabLayout.addTab(cpsTab);
    }

    /**
     * Looks up the feed component provider by key in the global injection map and injects this
     * fragment's fields. It throws IllegalStateException when no provider is registered under that
     * key.
     */
    private void injectFeedComponent(FeedConfig feedConfig) {
        FeedComponentProvider feedComponentProvider = (FeedComponentProvider) Injection.INSTANCE.getProviderMap()
                .get("BuzzAdBenefit");

        if (feedComponentProvider == null)
            throw new IllegalStateException("BuzzAdBenefit must be initialized first");

        feedComponentProvider.getFeedComponent(feedConfig).inject(this);
    }

    /**
     * The profile flag is recomputed on each call, so a call after the profile header is hidden
     * can report a changed state.
     */
    private void notifyFeedInitialized() {
        if (feedEventListener != null) {
            boolean isProfileBusy = needsProfileBanner();

            feedEventListener.onFeedInit(isProfileBusy);
        }
    }

    /**
     * All observers use the view lifecycle owner, so they are dropped when the view is destroyed
     * and added again by initViewModel for the next view, with no duplicates.
     */
    private void observeBannerConfig() {
        feedViewModel.getBannerConfig().observe(getViewLifecycleOwner(), this::setUpBanner);
    }

    private void observeRewards() {
        feedViewModel.getReceivedBaseReward().observe(getViewLifecycleOwner(), this::showBaseRewardNotification);
        feedViewModel.getBridgePointReceivedBaseReward().observe(getViewLifecycleOwner(), this::notifyBridgePointReward);
    }

    private void observeOptInAndShowPopSuccess() {
        feedViewModel.getOptInAndShowPopSuccess().observe(getViewLifecycleOwner(), this::onOptInPopSuccess);
    }

    /**
     * Refreshes only tabs that are currently added. The shopping tab is refreshed only with tab UI
     * enabled, because initCpsTab initializes it only in that case. The listener is notified
     * afterwards.
     */
    private void refreshTabFragments() {
        if (adTabFragment != null && adTabFragment.isAdded()) {
            adTabFragment.refresh();
        }
        if (cpsTabFragment != null && cpsTabFragment.isAdded() && feedConfig.isTabUiEnabled()) {
            cpsTabFragment.refresh();
        }
        notifyFeedInitialized();
    }

    /**
     * Runs on stop: if consent is still not granted, it is revoked.
     */
    private void revokeConsentIfDenied() {
        if (privacyPolicyManager != null && !privacyPolicyManager.isConsentGranted()) {
            privacyPolicyManager.revokeConsent();
        }
    }

    /**
     * Sent as FEED_DESTROY with the accumulated duration under the current session id.
     */
    private void trackStayDuration() {
        if (feedEventTracker == null) {
            return;
        }

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(FeedEventTracker.EventAttributeKey.DURATION.toString(), stayDuration);
        feedEventTracker.trackEvent(
                FeedEventTracker.EventType.FEED_DESTROY,
                FeedEventTracker.EventName.STAY_DURATION,
                parameters,
                sessionId);
    }

    /**
     * Shows the consent UI only once the view model exists, meaning init and view setup have
     * happened; a granted result refreshes the tabs through onConsentResult.
     */
    private void requestConsentIfNeeded() {
        if (getContext() != null && feedViewModel != null && privacyPolicyManager != null && !privacyPolicyManager.isConsentGranted()) {
            privacyPolicyManager.showConsentUI(getContext(), this::onConsentResult);
        }
    }

    private void trackFabClick() {
        feedEventTracker.trackEvent(FeedEventTracker.EventType.FEED_CLICK, FeedEventTracker.EventName.FAB, sessionId);
    }

    private void trackFabShow() {
        feedEventTracker.trackEvent(FeedEventTracker.EventType.FEED_SHOW, FeedEventTracker.EventName.FAB, sessionId);
    }

    /**
     * Needs activity, config, factory and view together, so it is called from both init and
     * onViewCreated and does work only in the later of the two. Observers are attached before the
     * base reward is requested so the result reaches them.
     */
    private void initViewModel() {
        FragmentActivity activity = getActivity();
        if (activity != null && feedConfig != null && viewModelFactory != null && getView() != null) {
            feedViewModel = new ViewModelProvider(activity, viewModelFactory).get(FeedViewModel.class);

            feedViewModel.getTotalReward().observe(getViewLifecycleOwner(), this::bindHeaderReward);

            observeBannerConfig();
            observeRewards();
            observeOptInAndShowPopSuccess();

            feedViewModel.requestBaseRewardIfAvailable();
        }
    }

    /**
     * Uses the same guards as initViewModel, so for each view the setup runs once, from whichever
     * of init or onViewCreated comes last. Tabs are created before the pager so the pager can
     * select the matching tab.
     */
    private void setUpFeedViews() {
        if (!isAdded() || feedConfig == null || viewModelFactory == null || getView() == null) {
            return;
        }

        setUpHeaderViews(feedConfig);
        setupTabs(feedConfig);
        setUpViewPager();
        setUpAppBarListener();
        setUpOptInAndShowPopButton(feedConfig);

        // If a banner config has already arrived, it is applied now; otherwise the observer set up
        // in observeBannerConfig applies it later.
        if (feedViewModel != null && feedViewModel.getBannerConfig().getValue() != null) {
            loadBanner(feedConfig, feedViewModel.getBannerConfig().getValue());
        }

        if (feedConfig.isTabUiEnabled()) {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the entry point name, unit id and session id attributes, using empty strings for
     * anything missing, then creates this feed's session id and sends FEED_CREATE once.
     */
    private void trackFeedCreate() {
        if (feedEventTracker != null && !entryPointTracked) {
            Map<String, Object> parameters = new HashMap<>();
            if (entryPoint == null) {
                parameters.put(FeedEventTracker.EventAttributeKey.ENTRY_POINT.toString(), "");
            } else {
                parameters.put(FeedEventTracker.EventAttributeKey.ENTRY_POINT.toString(), entryPoint.getName());
            }

            if (entryPoint != null && entryPoint.getUnitId() != null) {
                parameters.put(FeedEventTracker.EventAttributeKey.ENTRY_POINT_UNIT_ID.toString(), entryPoint.getUnitId());
            } else {
                parameters.put(FeedEventTracker.EventAttributeKey.ENTRY_POINT_UNIT_ID.toString(), "");
            }

            if (entryPoint != null && entryPoint.getSessionId() != null) {
                parameters.put(FeedEventTracker.EventAttributeKey.ENTRY_POINT_SESSION_ID.toString(), entryPoint.getSessionId().toString());
            } else {
                parameters.put(FeedEventTracker.EventAttributeKey.ENTRY_POINT_SESSION_ID.toString(), "");
            }

            this.sessionId = generateSessionId();
            feedEventTracker.trackEvent(FeedEventTracker.EventType.FEED_CREATE, FeedEventTracker.EventName.FIRST_OPEN, parameters, sessionId);

            entryPointTracked = true;
        }
    }

    /**
     * Null before the first onResume.
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Resolves the feed config for the given unit id from the global config and continues through
     * init(FeedConfig).
     */
    public void init(Context context, String unitId) {
        init(BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(unitId, FeedConfig.class));
    }

    /**
     * The pager creates the pages as child fragments, and this is where they are caught and
     * initialized. Before injection, initAdTab and initCpsTab return early; init then covers them
     * through initTabFragments.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (childFragment instanceof FeedTabAdFragment) {
            adTabFragment = (FeedTabFragment) childFragment;
            initAdTab(feedConfig);
        } else if (childFragment instanceof FeedTabCpsFragment) {
            cpsTabFragment = (FeedTabCpsFragment) childFragment;
            initCpsTab(feedConfig);
        }
    }

    /**
     * Only action-type ads request a point history message on click; participation always does.
     */
    @Override
    public void onClicked(@NonNull NativeAdView nativeAdView, @NonNull NativeAd nativeAd) {
        if (nativeAd.getAd().isActionType()) {
            requestPointHistoryMessage(nativeAd);
        }
    }

    /**
     * Restoring config and entry point before any init call lets the restored config win, because
     * init keeps an existing config. The extauth manager is bound to this fragment's lifecycle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            feedConfig = (FeedConfig) savedInstanceState.getSerializable(KEY_FEED_CONFIG);
            entryPoint = savedInstanceState.getParcelable(KEY_ENTRY_POINT);
        }

        ExtauthProviderConfig extauthProviderConfig = BuzzAdBenefitBase.getInstance().getConfig().getFeatureConfig(ConfigurableFeature.EXTAUTH_PROVIDER, ExtauthProviderConfig.class);
        if (extauthProviderConfig != null && extauthProviderConfig.extauthProviderManagerFactory != null) {
            extauthProviderManager = extauthProviderConfig.extauthProviderManagerFactory.getProviderManager(requireContext(), getLifecycle());
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        rootView = inflater.inflate(R.layout.bz_fragment_feed, container, false);

        viewPager = rootView.findViewById(R.id.feedViewPager);
        tabLayout = rootView.findViewById(R.id.feedTabLayout);
        appBarLayout = rootView.findViewById(R.id.feedAppBarLayout);
        paddingView = rootView.findViewById(R.id.paddingView);
        firstHeaderLayout = rootView.findViewById(R.id.feedFirstHeaderLayout);
        secondHeaderLayout = rootView.findViewById(R.id.feedSecondHeaderLayout);
        notificationLayout = rootView.findViewById(R.id.feedNotificationLayout);
        optInAndShowPopButton = rootView.findViewById(R.id.optInAndShowPopButton);

        return rootView;
    }

    /**
     * The banner is destroyed with the fragment, not with its view, matching bannerAdView living
     * in a field beyond view recreation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (bannerAdView != null) {
            bannerAdView.onDestroy();
        }
    }

    /**
     * Stay duration is reported each time the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        trackStayDuration();
        if (headerViewAdapter != null) {
            headerViewAdapter.onDestroyView();
        }
        offsetChangedListener = null;
    }

    @Override
    public void onImpressed(@NonNull NativeAdView nativeAdView, @NonNull NativeAd nativeAd) {
    }

    @Override
    public void onParticipated(@NonNull NativeAdView nativeAdView,
                               @NonNull NativeAd nativeAd) {
        requestPointHistoryMessage(nativeAd);
    }

    @Override
    public void onRewarded(@NonNull NativeAdView nativeAdView,
                           @NonNull NativeAd nativeAd,
                           @NonNull RewardResult rewardResult) {

    }

    @Override
    public void onRewardRequested(@NonNull NativeAdView nativeAdView, @NonNull NativeAd nativeAd) {

    }

    @Override
    public void onPause() {
        super.onPause();

        // The clamp keeps a clock that moved backwards from reducing the total.
        stayDuration += Math.max(System.currentTimeMillis() - resumedAt, 0);
        if (bannerAdView != null) {
            bannerAdView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Start of a new visible interval; trackFeedCreate sends its event only on the first
        // resume.
        resumedAt = System.currentTimeMillis();
        trackFeedCreate();
        if (bannerAdView != null) {
            bannerAdView.onResume();
        }
    }

    /**
     * The entry point is saved only together with a config, and may be null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (this.feedConfig != null) {
            outState.putSerializable(KEY_FEED_CONFIG, this.feedConfig);
            outState.putParcelable(KEY_ENTRY_POINT, this.entryPoint);
        }
    }

    /**
     * The consent prompt is tied to start and revocation to stop, so each time the screen becomes
     * visible a missing consent is asked for again.
     */
    @Override
    public void onStart() {
        super.onStart();
        requestConsentIfNeeded();
    }

    @Override
    public void onStop() {
        super.onStop();
        revokeConsentIfDenied();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        setUpFeedViews();
    }

    /**
     * Affects tracking only if called before the first onResume, since FEED_CREATE is sent once.
     */
    public void setEntryPoint(EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }

    /**
     * Stores the header listener and sets the padding height. The forwarder is attached to tabs
     * that are already added; tabs added later get it through their init. A null listener clears
     * the header target but leaves tab wiring as it was.
     */
    public void setFeedHeaderAnimationSettings(FeedScrollListener scrollListener,
                                               int minHeaderHeight) {
        headerScrollListener = scrollListener;
        if (isAdded()) {
            paddingView.setMinimumHeight(minHeaderHeight);
        }

        if (scrollListener == null) {
            return;
        }

        if (adTabFragment != null && adTabFragment.isAdded()) {
            adTabFragment.setFeedScrollListener(scrollForwarder);
        }

        if (feedConfig != null && feedConfig.isTabUiEnabled()) {
            if (cpsTabFragment != null && cpsTabFragment.isAdded()) {
                cpsTabFragment.setFeedScrollListener(scrollForwarder);
            }
        }
    }

    /**
     * Both calls return early for tabs the pager has not attached yet.
     */
    private void initTabFragments(FeedConfig feedConfig) {
        initAdTab(feedConfig);
        initCpsTab(feedConfig);
    }

    /**
     * Guarded by offsetChangedListener so repeated setup on the same view does not register twice.
     */
    private void setUpAppBarListener() {
        if (offsetChangedListener != null) {
            return;
        }

        offsetChangedListener = (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset);
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
    }

    /**
     * With only two pages, an offscreen limit of 3 keeps both pages alive. Pager and tabs are
     * linked both ways, and the tab matching the pager's current item is selected so the highlight
     * is right after a restore.
     */
    private void setUpViewPager() {
        viewPager.setAdapter(createPagerAdapter());
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        ((FeedViewPager) viewPager).setNestedScrollingEnabled(true);
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        tabLayout.selectTab(tabLayout.getTabAt(viewPager.getCurrentItem()));

        // When the view model has no feed items but has shopping ads, the shopping page opens
        // first.
        if (feedViewModel != null && !feedViewModel.hasFeedItems() && feedViewModel.hasCpsAds()) {
            viewPager.setCurrentItem(1);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // Logs the tab choice and asks for a new layout so the pager can measure the newly
            // shown page.
            @Override
            public void onPageSelected(int i) {
                trackTabSelected(i);
                viewPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    public void init(FeedConfig feedConfig) {
        init(feedConfig, null, null);
    }

    /**
     * The listener and session id are set even with tab UI disabled; only the tab's init depends
     * on it.
     */
    private void initCpsTab(FeedConfig feedConfig) {
        if (cpsTabFragment == null || viewModelFactory == null) {
            return;
        }

        if (feedConfig.isTabUiEnabled()) {
            cpsTabFragment.init(feedConfig, scrollForwarder, viewModelFactory);
        }

        cpsTabFragment.setOnNativeAdEventListener(this);
        cpsTabFragment.setSessionId(sessionId);
    }

    public void init(FeedConfig feedConfig,
                     @Nullable FeedEventListener feedEventListener,
                     @Nullable EntryPoint entryPoint) {
        this.feedEventListener = feedEventListener;
        this.entryPoint = entryPoint;

        // init only runs the setup chain while the component is not yet injected, so a second call
        // keeps the first config and only swaps the listener and entry point; a config restored
        // from state is kept as well. Order matters: injection must fill viewModelFactory before
        // initViewModel and setUpFeedViews, which both return early without it.
        if (this.viewModelFactory == null) {
            if (this.feedConfig == null) {
                this.feedConfig = feedConfig;
            }

            injectFeedComponent(this.feedConfig);
            initViewModel();
            setUpFeedViews();
            initTabFragments(this.feedConfig);
        }

        // Runs on every call, so a repeated init re-reports the profile state to the newly
        // supplied listener.
        notifyFeedInitialized();
    }

    /**
     * headerView is the view created in setUpHeaderViews; without a header adapter, reward updates
     * are ignored.
     */
    private void bindHeaderReward(Integer reward) {
        if (headerViewAdapter != null) {
            headerViewAdapter.onBindView(headerView, reward);
        }
    }

    /**
     * Gives the ad tab the config, the shared forwarder and the factory, then registers this
     * fragment for its ad events.
     */
    private void initAdTab(FeedConfig feedConfig) {
        if (adTabFragment != null && viewModelFactory != null) {
            adTabFragment.init(feedConfig, scrollForwarder, viewModelFactory);
            adTabFragment.setOnNativeAdEventListener(this);
            adTabFragment.setSessionId(sessionId);
        }
    }

    /**
     * A random UUID string, new for each fragment instance.
     */
    private String generateSessionId() {
        return UUID.randomUUID().toString();
    }

    /**
     * The overlay listener holds the banner layout so scroll offsets can show or hide it.
     */
    private void createScrollListener(View bannerView) {
        this.overlayScrollListener = (offset, maxScroll) -> onFeedScroll(bannerView, offset, maxScroll);
    }

    /**
     * Callback of the profile header: once that header goes away, the tabs are refreshed and the
     * listener learns the new profile state.
     */
    private void hideSecondHeaderAndRefresh() {
        secondHeaderLayout.setVisibility(View.GONE);
        refreshTabFragments();
    }

    /**
     * Passes every app bar movement to the tabs that are currently added.
     */
    private void onAppBarOffsetChanged(AppBarLayout layout, int verticalOffset) {
        if (adTabFragment != null && adTabFragment.isAdded()) {
            adTabFragment.notifyAppBarOffsetChanged();
        }
        if (cpsTabFragment != null && cpsTabFragment.isAdded()) {
            cpsTabFragment.notifyAppBarOffsetChanged();
        }
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page. Each page gets a
     * container tag made of the fixed prefix plus its position, for example the prefix followed by
     * "1" for the shopping page. Any position other than 1 yields an ad tab.
     */
    private FragmentPagerAdapter createPagerAdapter() {
        return new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                String viewpagerTag = "com.zenvitec.buzzresource.bottomsheet.dialogfragment.ZenvitecBottomSheetBehavior.VIEW_PAGER_TAG";
                bundle.putString("com.zenvitec.buzzad.benefit.presentation.feed.tab.CONTAINER_TAG", viewpagerTag + position);

                Fragment fragment = null;

                switch (position) {
                    case 0:
                        fragment = new FeedTabAdFragment();
                        break;
                    case 1:
                        fragment = new FeedTabCpsFragment();
                        break;
                    default:
                        fragment = new FeedTabAdFragment();
                        break;
                }

                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
    }

    /**
     * Passes the reward amount to the feedback handler built from the config.
     */
    private void notifyBridgePointReward(Integer baseRewardCurrencyAmount) {
        feedConfig.buildFeedFeedbackHandler().onBridgePointBaseRewardReceived(requireContext(), baseRewardCurrencyAmount);
    }

    /**
     * Slides the view out over 1.5 seconds and sets it to GONE at the end; it does nothing once
     * the fragment is detached or its view is gone, which also covers the delayed call from
     * slideInFromTop.
     */
    private void slideOutFromBottom(final View view) {
        if (!isAdded() || getView() == null) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.zenvitec_slide_out_from_bottom_to_top);
        animation.setDuration(1500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * The handler runs first, then the click is logged.
     */
    private void onOptInAndShowPopButtonClicked(final OptInAndShowPopButtonHandler optInAndShowPopButtonHandler, View view) {
        optInAndShowPopButtonHandler.onOptInAndShowPopButtonClick(view);
        trackFabClick();
    }

    /**
     * The button is shown and its show event logged only when the config builds a handler, a
     * command was injected and that command is not enabled; in every other case it is hidden. A
     * later success from the view model hides it again.
     */
    private void setUpOptInAndShowPopButton(FeedConfig feedConfig) {
        final OptInAndShowPopButtonHandler optInAndShowPopButtonHandler = feedConfig.buildOptInAndShowPopButtonHandler();
        if (optInAndShowPopButtonHandler != null && optInAndShowCommand != null && !optInAndShowCommand.isEnabled()) {
            optInAndShowPopButtonHandler.init(feedConfig.getUnitId(), optInAndShowCommand);
            Context context = requireContext();
            String optInAndShowPopButtonText = optInAndShowPopButtonHandler.getOptInAndShowPopButtonText(context);
            optInAndShowPopButton.setText(optInAndShowPopButtonText);
            optInAndShowPopButton.setOnClickListener(view -> onOptInAndShowPopButtonClicked(optInAndShowPopButtonHandler, view));
            optInAndShowPopButton.show();
            trackFabShow();
        } else {
            optInAndShowPopButton.hide();
        }
    }

    /**
     * The first header is bound with a reward of 0 until the total reward arrives. The profile
     * header goes into the second header layout only when needsProfileBanner holds, and hides
     * itself through hideSecondHeaderAndRefresh.
     */
    private void setUpHeaderViews(FeedConfig feedConfig) {
        headerViewAdapter = feedConfig.buildHeaderViewAdapter();

        if (headerViewAdapter != null) {
            headerView = headerViewAdapter.onCreateView(getContext(), firstHeaderLayout);
            headerViewAdapter.onBindView(headerView, 0);
            firstHeaderLayout.addView(headerView);
        }

        if (needsProfileBanner()) {
            ProfileFeedHeaderViewAdapter profileHeaderViewAdapter = new ProfileFeedHeaderViewAdapter(feedConfig.getUnitId(),
                    this::hideSecondHeaderAndRefresh);
            View profileView = profileHeaderViewAdapter.onCreateView(getContext(), secondHeaderLayout);
            profileHeaderViewAdapter.onBindView(profileView, 0);
            secondHeaderLayout.addView(profileView);
        }
    }

    /**
     * The drawable is wrapped before setting the tint mode so the tint applies on all API levels.
     */
    private void setTabIcon(@NonNull TabLayout.Tab tab, int iconDrawable) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(requireContext(), iconDrawable));
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
        tab.setIcon(drawable);
    }

    /**
     * Adds the given listener straight to the app bar on each call, so appBarLayout must already
     * exist, that is after onCreateView.
     */
    public void setFeedHeaderAnimationSettings(
            AppBarLayout.OnOffsetChangedListener scrollListener, int minHeaderHeight) {
        appBarLayout.addOnOffsetChangedListener(scrollListener);
        if (isAdded()) {
            paddingView.setMinimumHeight(minHeaderHeight);
        }
    }

    /**
     * Hides the button whatever value arrives.
     */
    private void onOptInPopSuccess(Boolean success) {
        optInAndShowPopButton.hide();
    }

    /**
     * Keeps the notification layout's top margin at least the padding view's minimum height
     */
    private void adjustNotificationMargin() {
        int minHeight = paddingView.getMinimumHeight();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) notificationLayout.getLayoutParams();
        // Example: a minimum height of 48 and a margin of 20 give a margin of 48; a margin of 60
        // stays 60.
        params.topMargin = Math.max(minHeight, params.topMargin);
        notificationLayout.setLayoutParams(params);
    }

    /**
     * Shows the point history message anchored on the root view when an extauth manager exists.
     */
    private void requestPointHistoryMessage(NativeAd nativeAd) {
        if (extauthProviderManager != null) {
            extauthProviderManager.requestPointHistoryMessage(rootView, nativeAd.getAd());
        }
    }

    /**
     * Position 0 is logged as the ad tab; every other position as the shopping tab.
     */
    private void trackTabSelected(int position) {
        if (feedEventTracker == null) {
            return;
        }

        feedEventTracker.trackEvent(
                FeedEventTracker.EventType.FEED_CLICK,
                position == 0 ? FeedEventTracker.EventName.TAB_AD : FeedEventTracker.EventName.TAB_SHOPPING,
                sessionId);
    }

    /**
     * Makes the view visible when the 1.5-second slide-in starts. The delayed slide-out posts to a
     * Handler on the current thread's looper.
     */
    private void slideInFromTop(final View view) {
        if (!isAdded() || getView() == null) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.zenvitec_slide_in_from_top_to_bottom);
        animation.setDuration(1500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                // Slide the view out after 3.5 seconds
                new Handler().postDelayed(() -> slideOutLater(view), 3500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            private void slideOutLater(View view) {
                slideOutFromBottom(view);
            }
        });
        view.startAnimation(animation);
    }

    /**
     * Only a granted consent triggers a refresh; a refusal changes nothing here.
     */
    private void onConsentResult(boolean consented) {
        if (consented) {
            refreshTabFragments();
        }
    }

    /**
     * Observer for banner config updates; loadBanner itself ignores repeats once a banner exists.
     */
    private void setUpBanner(FeedBannerConfig bannerConfig) {
        if (feedConfig != null) {
            loadBanner(feedConfig, bannerConfig);
        }
    }

    /**
     * The view is set INVISIBLE before the animation so it keeps its place but stays hidden until
     * onAnimationStart makes it visible. The end time is stored in bannerShownAt, which starts the
     * 2-second guard in slideOutFromTop.
     */
    private void slideInFromBottom(final View view) {
        Context context = getContext();
        if (!isAdded() || context == null) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.zenvitec_slide_in_from_bottom_to_top);
        animation.setDuration(1500);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                FeedFragment.this.bannerShownAt = System.currentTimeMillis();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.setVisibility(View.INVISIBLE);
        view.startAnimation(animation);
    }

    /**
     * Each call adds a new view to the notification layout. A positive amount slides it in and,
     * after the delay, out; zero or less only slides it out.
     */
    private void showBaseRewardNotification(Integer baseRewardCurrencyAmount) {
        adjustNotificationMargin();
        View rewardView = feedConfig.buildFeedFeedbackHandler().getBaseRewardNotificationView(
                requireActivity(), baseRewardCurrencyAmount);
        notificationLayout.addView(rewardView);

        if (baseRewardCurrencyAmount > 0) {
            slideInFromTop(rewardView);
        } else {
            slideOutFromBottom(rewardView);
        }
    }

    /**
     * The overlay banner is shown only after a successful load and removed on failure. Its layout
     * is also driven by onFeedScroll through the overlay scroll listener set up here.
     */
    private void loadOverlayBanner(String bannerUnitId, View view) {
        bannerAdView = view.findViewById(R.id.bannerViewOverlay);
        final View layout = view.findViewById(R.id.bannerLayoutOverlay);
        createScrollListener(layout);

        final FeedBannerAdEventListener bannerAdEventListener = new FeedBannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                if (isAdded() && layout.getVisibility() != View.VISIBLE) {
                    slideInFromBottom(layout);
                }
            }

            @Override
            public void onAdLoadFailed(Throwable e) {
                if (isAdded()) {
                    layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onImpressed() {
            }

            @Override
            public void onClicked() {
            }
        };

        bannerAdView.load(bannerUnitId, bannerAdEventListener);
    }

    /**
     * With placement NONE, no view or no banner unit id, nothing is loaded and bannerAdView stays
     * null, so a later config update can still load a banner.
     */
    private void loadBanner(FeedConfig feedConfig, FeedBannerConfig bannerConfig) {
        if (bannerAdView != null) {
            return;
        }

        View view = getView();
        String bannerUnitId = feedConfig.getBannerUnitId();

        if (bannerConfig.getPlacement() == FeedBannerConfig.Placement.NONE || view == null || bannerUnitId == null) {
            return;
        }

        switch (bannerConfig.getPlacement()) {
            case HEADER:
                loadHeaderBanner(bannerUnitId, view);
                break;
            case OVERLAY:
                loadOverlayBanner(bannerUnitId, view);
                break;
            default:
                break;
        }
    }

    /**
     * After a successful load the banner is shown and the app bar expanded with animation so the
     * banner is on screen; a failed load hides it.
     */
    private void loadHeaderBanner(String bannerUnitId, View view) {
        bannerAdView = view.findViewById(R.id.bannerViewHeader);

        final FeedBannerAdEventListener bannerAdEventListener = new FeedBannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                if (!isAdded() || bannerAdView == null) {
                    return;
                }

                bannerAdView.setVisibility(View.VISIBLE);
                AppBarLayout appbarLayout = view.findViewById(R.id.feedAppBarLayout);
                appbarLayout.setExpanded(true, true);
            }

            @Override
            public void onAdLoadFailed(Throwable e) {
                if (!isAdded() || bannerAdView == null) {
                    return;
                }

                bannerAdView.setVisibility(View.GONE);
            }

            @Override
            public void onImpressed() {
            }

            @Override
            public void onClicked() {
            }
        };

        bannerAdView.load(bannerUnitId, bannerAdEventListener);
    }

    /**
     * True only when the profile needs more information, a config exists and the config enables
     * the profile banner.
     */
    private boolean needsProfileBanner() {
        return new BuzzUserProfileUtil().needMoreInformation()
                && feedConfig != null
                && feedConfig.isProfileBannerEnabled();
    }

    /**
     * Example: offset 120 with the banner visible slides it out. At offset 0, with a loaded banner
     * that has child views and is hidden, it slides back in. If the banner has no child views, it
     * is slid out.
     */
    private void onFeedScroll(View bannerLayout, int offset, int maxOffset) {
        if (offset > 0 && bannerLayout.getVisibility() == View.VISIBLE) {
            slideOutFromTop(bannerLayout);
        } else if (bannerAdView != null && bannerAdView.getChildCount() > 0) {
            if (offset <= 0 && bannerLayout.getVisibility() != View.VISIBLE) {
                slideInFromBottom(bannerLayout);
            }
        } else {
            slideOutFromTop(bannerLayout);
        }
    }

    /**
     * Skips when an animation is already running, the banner was never shown, or it was shown less
     * than 2 seconds ago. Example: shown at 10,000 and a scroll at 11,500 gives 12,000 > 11,500,
     * so it is skipped; at 12,500 it runs.
     */
    private void slideOutFromTop(final View view) {
        Context context = getContext();
        if (!isAdded() || context == null || view.getAnimation() != null || bannerShownAt == null ||
                bannerShownAt + 2000 > System.currentTimeMillis()) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.zenvitec_slide_out_from_top_to_bottom);
        animation.setDuration(1500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
