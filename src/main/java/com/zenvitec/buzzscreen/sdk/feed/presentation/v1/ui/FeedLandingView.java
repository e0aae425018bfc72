/*
 * Landing screen for an opened campaign: a toolbar, a pager of item views that load campaign click
 * URLs, a web/quick-view selector, bookmark and share buttons, and an error panel. prepareData is
 * the entry point: it records the referrer, shows either the offline error or the quick-view hint,
 * stores the campaign, requests related contents for its channel and sets the title. When the
 * fetch answers, setupPager builds an adapter whose first page is the opened campaign and whose
 * later pages are other items from the channel. Page changes then update the current campaign and
 * load that page's URL. setFeed must run before back navigation or URL loading, because both read
 * the feed field.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzscreen.sdk.FeedSession;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.Feed;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedContentConfig;
import com.zenvitec.buzzscreen.sdk.feed.model.LandingType;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item.FeedLandingItemView;
import com.zenvitec.buzzscreen.sdk.feed.utils.CampaignUtil;
import com.zenvitec.buzzscreen.sdk.feed.utils.FeedUtils;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

import javax.inject.Inject;

public class FeedLandingView extends FrameLayout {
    private static final String TAG = FeedLandingView.class.getSimpleName();

    /**
     * Read every time a page URL is built. The selector changes it and then reloads the current
     * page, so the new mode takes effect at once.
     */
    boolean useQuickView = false;

    FeedLandingPageToolbar toolbar;
    PageIndicatorView pageIndicator;
    ViewPager pager;

    RadioGroup viewTypeSelector;
    RadioButton webViewButton;
    RadioButton quickViewButton;

    ImageView bookmarkImage;

    QuickViewToolTip quickViewToolTip;

    CoordinatorLayout messageAnchor;
    FeedErrorView errorView;

    /**
     * Campaign on the selected page. The bookmark, share and open-in-browser actions act on it,
     * and page selection replaces it.
     */
    Campaign campaign;
    /**
     * Used only in the first page's click URL; every other page passes the fixed referrer
     * feed_landing_page instead.
     */
    String referrer;

    private Feed feed;

    @Inject
    FetchContentsUseCase fetchContentsUseCase;

    ItemAdapter pagerAdapter;
    ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Pager adapter over a fixed campaign list. It caches one item view per position and keeps
     * creating a view separate from loading its URL, so a page loads only when loadItemUrl is
     * called for its position.
     */
    class ItemAdapter extends PagerAdapter {
        private List<Campaign> campaigns;
        /**
         * Keyed by position so instantiateItem can hand back the same view after destroyItem
         * detached it, and so loadItemUrl can find the view for a position.
         */
        private WeakHashMap<Integer, FeedLandingItemView> views = new WeakHashMap<>();

        public ItemAdapter(List<Campaign> campaigns) {
            this.campaigns = campaigns;
        }

        /**
         * Does nothing when no view has been created for the position yet. Position 0 is the
         * opened campaign and carries the caller's referrer; every other page uses
         * feed_landing_page. The URL is rebuilt on each call with the current useQuickView and
         * session id, which is why a selector change calls this again.
         */
        public void loadItemUrl(int position) {
            if (views.get(position) != null) {
                FeedSession feedSession = feed.getFeedSession();
                if (position == 0) {
                    views.get(position).loadUrlIfNeeded(CampaignUtil.parseClickUrl(
                            campaigns.get(position),
                            feedSession.getSessionId(),
                            referrer,
                            useQuickView
                    ));
                } else {
                    views.get(position).loadUrlIfNeeded(CampaignUtil.parseClickUrl(
                            campaigns.get(position),
                            feedSession.getSessionId(),
                            "feed_landing_page",
                            useQuickView
                    ));
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the container; it stays in the views cache under its
            // position.
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            return campaigns.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the cached view, so a page scrolled away and back is the same item view
            // object.
            FeedLandingItemView view = views.get(position);
            if (view == null) {
                view = new FeedLandingItemView(getContext());
                views.put(position, view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public FeedLandingView(Context context) {
        super(context);

        // Injection runs first, so fetchContentsUseCase is already set when prepareData later
        // calls loadContents.
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);

        setId(R.id.bsLayoutFeedLanding);
        inflate(context, R.layout.view_feed_landing, this);

        toolbar = findViewById(R.id.toolbar);
        pageIndicator = findViewById(R.id.pageIndicatorView);
        pager = findViewById(R.id.pager);

        viewTypeSelector = findViewById(R.id.viewTypeSelector);
        webViewButton = findViewById(R.id.webViewButton);
        quickViewButton = findViewById(R.id.quickViewButton);

        bookmarkImage = findViewById(R.id.imageBookmark);

        quickViewToolTip = findViewById(R.id.quickViewToolTip);

        messageAnchor = findViewById(R.id.messageAnchor);

        errorView = findViewById(R.id.errorView);

        // Back navigation asks the feed to close this view, so feed must have been set through
        // setFeed beforehand.
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                feed.closeView(FeedLandingView.this);
            }
        });
        toolbar.setMenuOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(getContext(), v);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if(item.getItemId() == R.id.openInBrowser) {
                            FeedUtils.openDefaultBrowser(getContext(), campaign.getSourceUrl());
                            return true;
                        }
                        return false;
                    }
                });

                // Show PopupMenu with icons
                try {
                    // Reflection finds PopupMenu's mPopup field and calls setForceShowIcon(true)
                    // on the helper it holds, so that the menu's icons are drawn. Class.forName on
                    // the helper's own class name just yields that class. Any reflection failure
                    // is caught and printed, and the menu is still shown without forced icons.
                    Field[] fields = popupMenu.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(popupMenu);
                            Class<?> classPopupHelper = Class.forName(menuPopupHelper
                                    .getClass().getName());
                            Method setForceIcons = classPopupHelper.getMethod(
                                    "setForceShowIcon", boolean.class);
                            setForceIcons.invoke(menuPopupHelper, true);
                            break;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Items are inflated after the click listener and icon setup but before show,
                // which is when the menu first needs them.
                popupMenu.getMenuInflater().inflate(R.menu.feed_menu_article, popupMenu.getMenu());
                popupMenu.show();
            }
        });

        // The web button clears useQuickView. The quick-view button sets it, hides the hint and
        // tracks a landing event. Any other id leaves the flag unchanged but still reaches the
        // reload below.
        viewTypeSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == webViewButton.getId()) {
                    useQuickView = false;
                    BuzzLog.d(TAG, "useQuickView false");
                } else if (i == quickViewButton.getId()) {
                    useQuickView = true;
                    BuzzLog.d(TAG, "useQuickView true");
                    hideQuickViewToolTip();

                    FeedEventTracker.trackEvent(EventType.LANDING, "quickview");
                }

                // Reload the current page with the selected view type
                if (pagerAdapter != null) {
                    // pagerAdapter stays null until the contents fetch answers. A switch before
                    // then only changes the flag, and setupPager picks that flag up when it loads
                    // page 0.
                    pagerAdapter.loadItemUrl(pager.getCurrentItem());
                }
            }
        });

        // Toggles the stored bookmark state of the current campaign and redraws the icon from the
        // stored state. The snackbar and the feed event fire only when a bookmark is added, not
        // when it is removed.
        bookmarkImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean bookmark = !FeedContentConfig.isBookmarked(campaign);
                FeedContentConfig.setBookmarked(getContext(), campaign, bookmark);
                updateBookmarkIcon();

                if (bookmark) {
                    FeedUtils.showDefaultSnackbar(messageAnchor, getResources().getString(R.string.buzzscreen_snackbar_bookmarked));

                    FeedEventTracker.trackEvent(EventType.FEED, "bookmark");
                }
            }
        });

        findViewById(R.id.imageShare).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the source URL of the campaign on the selected page, not necessarily the
                // one first opened.
                FeedUtils.showShareDialog(getContext(), campaign.getSourceUrl());
            }
        });
    }

    /**
     * Animates only while the hint is visible and sets it GONE when the slide ends. Once it is
     * gone, the 2000 ms timer, the selector and the hint's own click can all call this without
     * effect.
     */
    public void hideQuickViewToolTip() {
        if (quickViewToolTip.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_bottom);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    quickViewToolTip.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            quickViewToolTip.startAnimation(animation);
        }
    }

    /**
     * Offline, only the dimmed network error is shown. Online, a clean mode of 1 or 2 slides the
     * quick-view hint in; any other value hides the quick-view button and relabels the web button.
     * In every case the campaign is stored, contents are requested and the title is set, so the
     * fetch is attempted even offline.
     */
    public void prepareData(Campaign campaign, String referrer) {
        this.referrer = referrer;

        if (!DeviceUtils.isNetworkConnected(getContext())) {
            errorView.setWebMode();
            errorView.setVisibility(View.VISIBLE);
        } else {
            if (campaign.getCleanMode() == 1 || campaign.getCleanMode() == 2) {
                // Hides the hint on its own 2000 ms after it starts sliding in, unless the user
                // has already made it go away.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideQuickViewToolTip();
                    }
                }, 2000);

                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_from_bottom);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Made visible when the animation starts, so it slides in instead of
                        // appearing before the slide.
                        quickViewToolTip.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                quickViewToolTip.startAnimation(animation);
                quickViewToolTip.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting quick view through the radio button reuses the selector
                        // listener: the flag change, hiding the hint, tracking and the reload.
                        quickViewButton.performClick();
                    }
                });
            } else {
                quickViewButton.setVisibility(GONE);
                webViewButton.setText(R.string.buzzscreen_landing_webview_only);
            }
        }

        // updateCampaign must come before loadContents, because the fetch callback reads
        // this.campaign to build the first page.
        updateCampaign(campaign);
        loadContents(campaign);
        toolbar.setTitle(campaign.getChannel().getName());
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    private void updateCampaign(Campaign campaign) {
        this.campaign = campaign;
        updateBookmarkIcon();
    }

    /**
     * Shows the filled icon when the campaign is stored as bookmarked and the outlined one
     * otherwise. campaign must be set before this runs.
     */
    private void updateBookmarkIcon() {
        bookmarkImage.setImageResource(FeedContentConfig.isBookmarked(campaign) ?
                R.drawable.ic_item_bookmark_white : R.drawable.ic_item_bookmark_border_white);
    }

    private void loadContents(final Campaign campaign) {
        ContentsParams params = new ContentsParams();
        params.setChannelId(campaign.getChannel().getId());
        // All web landing types travel as one comma-joined parameter; for example, two types A and
        // B become "A,B".
        params.setLandingTypes(TextUtils.join(",", LandingType.getWebTypes()));
        fetchContentsUseCase.execute(params,
                new RequestCallback<Pair<List<Campaign>, String>>() {
                    @Override
                    public void onSuccess(Pair<List<Campaign>, String> result) {
                        List<Campaign> campaigns = result.first;

                        // Removes the opened campaign from the fetched list by id and then puts
                        // the stored campaign first. For example, fetched ids [7, 3, 9] with
                        // opened id 3 become [7, 9] and then [3, 7, 9].
                        for (int i = 0; i < campaigns.size(); i++) {
                            if (campaigns.get(i).getId() == campaign.getId()) {
                                campaigns.remove(i);
                            }
                        }
                        campaigns.add(0, FeedLandingView.this.campaign);

                        // Caps the pager at 10 pages, counting the opened campaign. With 14 items
                        // only indices 0 to 9 are paged, through a subList view backed by
                        // campaigns.
                        setupPager(campaigns.size() > 10 ? campaigns.subList(0, 10) : campaigns);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        BuzzLog.d(TAG, "loadContents failed : " + throwable);
                        // Without the other contents, still show the opened campaign alone.
                        setupPager(Collections.singletonList(FeedLandingView.this.campaign));
                    }
                });
    }

    /**
     * The page listener reads the list passed here, so pager positions map straight to its
     * indices. The listener is also kept in pageChangeListener.
     */
    private void setupPager(final List<Campaign> campaigns) {
        pagerAdapter = new ItemAdapter(campaigns);
        pager.setAdapter(pagerAdapter);
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                BuzzLog.d(TAG, "onPageSelected : " + position);
                // Makes the selected page's campaign current, so the bookmark, share and browser
                // actions follow the visible page, and loads that page's URL only now.
                updateCampaign(campaigns.get(position));
                pagerAdapter.loadItemUrl(position); // Lazy loading
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        // The listener is added after the adapter and nothing selects page 0 afterwards, so its
        // URL is loaded directly here.
        pagerAdapter.loadItemUrl(0);
        // Links the indicator to this pager and shows it only once pages exist, so it stays hidden
        // while the fetch is pending.
        pageIndicator.setViewPager(pager);
        pageIndicator.setAnimationType(AnimationType.SLIDE);
        pageIndicator.setRadius(3);
        pageIndicator.setDynamicCount(true);
        pageIndicator.setVisibility(VISIBLE);
    }
}
