/*
 * Lays out left and right indicators under a two-page ViewPagerWrapper: page 0 is a
 * LockActionFragment, and page 1 is a card-view or loading fragment chosen from the current
 * campaign. It only works inside a BaseLockerSlidingActivity, whose SliderInterface supplies the
 * campaign and the shared ScreenStateChecker. Page selection drives the screen mode. In LOCKER
 * mode, reaching page 1 either enters card-view mode, with swiping disabled and touch enabled, or
 * shows loading. In CARD_VIEW mode, returning to page 0 releases touch at once or on the next idle
 * scroll state, rolls the mode back and refreshes the campaign. The adapter keeps a map of live
 * fragments so page 1 can be looked up.
 */
package com.zenvitec.buzzscreen.sdk.widget.v2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.BaseLockerSlidingActivity;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.ScreenStateChecker;
import com.zenvitec.buzzscreen.sdk.cardview.LockActionFragment;
import com.zenvitec.buzzscreen.sdk.cardview.LockActionLoadingFragment;
import com.zenvitec.buzzscreen.sdk.cardview.LockCardViewFragment;

public class Slider extends RelativeLayout {

    public interface SliderInterface {

        Campaign getCurrentCampaign();

        void updateCampaign();

        ScreenStateChecker getScreenStateChecker();
    }

    public interface OnPageStateChangeListener {
        void onReleased();

        void onSelected(int page);

        void onPageScrollStateChanged(int state);
    }

    public interface OnSwipeListener {
        void onLeft();

        void onRight();
    }

    private BaseLockerSlidingActivity activity;

    private SliderInterface sliderInterface;

    // Pager for horizontal swipe function
    private ViewPagerWrapper pager;
    private SliderPagerAdapter pagerAdapter;
    /**
     * Latest ViewPager scroll state, used by handlePageSelected to decide whether touch can be
     * released now or must wait for idle.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    private float pageOffset;

    private OnSwipeListener swipeListener;

    private OnPageStateChangeListener pageListener;

    private SliderIndicator leftIndicator;
    private SliderIndicator rightIndicator;

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Slider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context, attrs);
    }

    private void setupViews(Context context, AttributeSet attrs) {
        // The activity is needed for its SliderInterface and its support FragmentManager, so any
        // other context is rejected here.
        if (!(context instanceof BaseLockerSlidingActivity)) {
            throw new IllegalArgumentException("BaseLockerSlidingActivity needed");
        }

        activity = (BaseLockerSlidingActivity) context;
        sliderInterface = activity.getSliderInterface();
        inflate(context, R.layout.view_slider_v2, this);

        // set ViewRef
        leftIndicator = (SliderLeftIndicatorView) findViewById(R.id.lockSliderLeft);

        rightIndicator = new SliderRightIndicatorView(context);

        // The default style supplies values the XML leaves unset; attrs may be null, in which case
        // only the style applies.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.Slider_v2, 0, R.style.SliderDefaultStyle);
        int sliderMarginBottom = array.getDimensionPixelOffset(R.styleable.Slider_v2_sl_margin_bottom, 0);

        int margin = (int) getResources().getDimension(R.dimen.bs_slider_v2_margin_right);

        int rightSliderMarginBottom = (int) getResources().getDimension(R.dimen.bs_slider_v2_slider_right_margin_bottom);
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftIndicator.getLayoutParams();
        leftParams.setMargins(0, 0, 0, sliderMarginBottom);

        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The right indicator gets a right margin and sits higher than the left one by an extra
        // dimension resource; setSliderMarginBottom repeats this offset.
        rightParams.setMargins(0, 0, margin, sliderMarginBottom + rightSliderMarginBottom);
        rightIndicator.setLayoutParams(rightParams);

        leftIndicator.setMainIcon(array.getResourceId(R.styleable.Slider_v2_sl_left_icon, 0));
        leftIndicator.setSubIcon(array.getResourceId(R.styleable.Slider_v2_sl_left_sub_icon, 0));

        TextView textView = leftIndicator.getTextView();
        textView.setTextColor(array.getColor(R.styleable.Slider_v2_sl_left_text_color, 0));
        final int leftTextSizeInPx = array.getDimensionPixelSize(R.styleable.Slider_v2_sl_left_text_size, 0);
        // A size of 0 means none was configured, and the layout's own text size is kept.
        if (leftTextSizeInPx > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSizeInPx);
        }

        rightIndicator.setSubIcon(array.getResourceId(R.styleable.Slider_v2_sl_right_sub_icon, 0));
        rightIndicator.setBackground(array.getResourceId(R.styleable.Slider_v2_sl_right_background, 0));

        TextView rightIndicatorTextView = rightIndicator.getTextView();
        rightIndicatorTextView.setTextColor(array.getColor(R.styleable.Slider_v2_sl_right_text_color, 0));
        final int rightTextSizeInPx = array.getDimensionPixelSize(R.styleable.Slider_v2_sl_right_text_size, 0);
        if (rightTextSizeInPx > 0) {
            rightIndicatorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSizeInPx);
        }

        array.recycle();

        setupPager();

    }

    private void setupPager() {
        pager = new ViewPagerWrapper(getContext());
        pager.setId(R.id.bsSliderHorizontalPager);
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Pages at or beyond one full page away are hidden, and the page on the right is
                // fully opaque. The page sliding off to the left fades quickly: alpha = 1 + 2.8 ×
                // position, so position -0.2 gives 0.44, and alpha reaches 0 at about -0.357.
                if (position <= -1.0f || position >= 1.0f) {
                    page.setAlpha(0.0f);
                } else if (position < 0) {
                    page.setAlpha(Math.max(0.0f, position * 2.8f + 1.0f));
                } else {
                    page.setAlpha(1.0f);
                }
            }
        });
        pager.addOnPageChangeListener(pageChangeListener);

        pagerAdapter = new SliderPagerAdapter(activity.getSupportFragmentManager());

        pager.setClipToPadding(false);

        pager.setAdapter(pagerAdapter);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index -1 appends the pager as the last child, so it is drawn above the indicators
        // inflated from the layout and receives touches first.
        addView(pager, -1, layoutParams);
    }

    /**
     * Reaching page 1 in LOCKER mode switches to card-view mode only when the campaign lands in a
     * card view and that fragment exists; otherwise the loading fragment is shown. Returning to
     * page 0 in CARD_VIEW mode releases touch immediately if the pager is already idle, or sets a
     * flag that the idle callback completes. In either case the mode is rolled back and the
     * campaign updated.
     */
    private void handlePageSelected(int page) {
        if (this.pageListener != null) {
            this.pageListener.onSelected(page);
        }

        ScreenStateChecker pagerStateChecker = getPagerStateChecker();
        switch (pagerStateChecker.getCurrentScreenMode()) {
            case LOCKER:
                if (page == 1) {
                    final LockCardViewFragment cardViewFragment = getLockCardViewFragment();
                    if (getCampaign().isLandingCardView() && cardViewFragment != null) {
                        pagerStateChecker.setCardViewScreenMode();
                        this.pager.setSwipeEnabled(false);
                        this.pager.setTouchEnabled(true);
                    } else {
                        // Native Landing
                        showLoadingFragment();
                    }
                }
                break;
            case CARD_VIEW:
                if (page == 0) {
                    if (this.scrollState == ViewPager.SCROLL_STATE_IDLE) {
                        // This case happen if the idle is not changed
                        releaseTouch();
                    } else {
                        pagerStateChecker.setNeedReleaseTouchOnIdle(true);
                    }
                    rollbackScreen();

                    sliderInterface.updateCampaign();
                }
                break;
            default:
                //nothing
                break;
        }
    }

    private ScreenStateChecker getPagerStateChecker() {
        return sliderInterface.getScreenStateChecker();
    }

    private void rollbackScreen() {
        ScreenStateChecker pagerStateChecker = getPagerStateChecker();
        pagerStateChecker.rollbackScreenMode();
    }

    /**
     * Restores swiping and turns touch handling off, undoing the card-view setup in
     * handlePageSelected, and clears the deferred-release flag.
     */
    private void releaseTouch() {
        if (this.pageListener != null) {
            this.pageListener.onReleased();
        }
        this.pager.setSwipeEnabled(true);
        this.pager.setTouchEnabled(false);
        getPagerStateChecker().setNeedReleaseTouchOnIdle(false);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;

            if (pageListener != null) {
                pageListener.onPageScrollStateChanged(state);
            }

            // 0 is SCROLL_STATE_IDLE; this is where a release deferred by handlePageSelected
            // during a scroll is carried out.
            if (scrollState == 0) {
                ScreenStateChecker pagerStateChecker = getPagerStateChecker();
                if (pagerStateChecker.shouldReleaseTouchOnIdle()) {
                    releaseTouch();
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            pageOffset = positionOffset;
        }

        @Override
        public void onPageSelected(int position) {
            handlePageSelected(position);
        }
    };

    public void setTouchEnabled(boolean enabled) {
        this.pager.setTouchEnabled(enabled);
    }

    public void setLeftIcon(int resourceId) {
        leftIndicator.setMainIcon(resourceId);
    }

    public void setLeftText(String text) {
        leftIndicator.setText(text);
    }

    public void setRightIcon(int resourceId) {
        rightIndicator.setMainIcon(resourceId);
    }

    public void setRightText(String text) {
        rightIndicator.setText(text);
    }

    public void setOnSwipeListener(OnSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public void setOnPageListener(OnPageStateChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * Mirrors the margins set in setupViews; only the margin fields are changed here.
     */
    public void setSliderMarginBottom(int sliderMarginBottom) {
        int rightSliderMarginBottom = (int) getResources().getDimension(R.dimen.bs_slider_v2_slider_right_margin_bottom);
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftIndicator.getLayoutParams();
        leftParams.bottomMargin = sliderMarginBottom;
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightIndicator.getLayoutParams();
        rightParams.bottomMargin = sliderMarginBottom + rightSliderMarginBottom;
    }

    public void setTypeface(Typeface typeface) {
        TextView leftTextView = leftIndicator.getTextView();
        leftTextView.setTypeface(typeface);
        TextView rightTextView = rightIndicator.getTextView();
        rightTextView.setTypeface(typeface);

    }

    /**
     * Deprecated. Don't use this method anymore
     */
    @Deprecated
    public void updateCallToAction(String action) {
        // Prepends the action with a space to any existing text, for example "Install" and "+50"
        // become "Install +50"; if the text is empty, only the action is used.
        TextView rightTextView = rightIndicator.getTextView();
        CharSequence currentText = rightTextView.getText();
        if (StringUtils.isEmpty(currentText)) {
            setRightText(action);
        } else {
            setRightText(action + " " + currentText.toString());
        }
    }

    /**
     * Both swipe entry points require setOnSwipeListener to have been called and throw otherwise.
     */
    public void onSwipeLeft() {
        if (swipeListener == null) {
            throw new RuntimeException("[Slider] You must call slider.setOnSwipeListener() to use customized slider.");
        }
        swipeListener.onLeft();
    }

    public void onSwipeRight() {
        if (swipeListener == null) {
            throw new RuntimeException("[Slider] You must call slider.setOnSwipeListener() to use customized slider.");
        }
        swipeListener.onRight();
    }

    /**
     * Does nothing on page 0; an animated reset is also skipped while the card-view fragment asks
     * to remain.
     */
    public void resetPagerIfNeeded(boolean withAnim) {
        if (pager.getCurrentItem() <= 0) {
            return;
        }

        if (withAnim && shouldRemainInCardView()) {
            return;
        }
        resetPager();
    }

    /**
     * Scrolls back to page 0 with animation; the resulting page selection runs handlePageSelected,
     * which rolls back card-view mode if it was active.
     */
    public void resetPager() {
        if (pager.getCurrentItem() > 0) {
            pager.setCurrentItem(0, true);
            hideLoadingFragment();
        }
    }

    public void resetPagerAndInvalidate() {
        resetPager();
        // Clears the fragment map and, because getItemPosition always reports POSITION_NONE, makes
        // the pager rebuild its pages so page 1 reflects the current campaign.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * An open card-view fragment handles back itself; otherwise back returns the pager to page 0.
     */
    public void onBackPressed() {
        LockCardViewFragment lockCardViewFragment = getLockCardViewFragment();
        if (lockCardViewFragment != null) {
            lockCardViewFragment.deviceBackButtonClick();
        } else {
            resetPager();
        }
    }

    private boolean shouldRemainInCardView() {
        LockCardViewFragment cardViewFragment = getLockCardViewFragment();
        if (cardViewFragment == null) {
            return false;
        }
        return cardViewFragment.getNeedToRemainInCardView();
    }

    private Campaign getCampaign() {
        return sliderInterface.getCurrentCampaign();
    }

    private String getLandingReward() {
        // Gives "+N" for a positive reward, for example 50 becomes "+50", and an empty string
        // otherwise.
        int landingPoints = getCampaign().getLandingPoints();
        if (landingPoints > 0) {
            return String.format("+%d", landingPoints);
        }
        return "";
    }

    private void showLoadingFragment() {
        LockActionLoadingFragment fragment = getLockActionLoadingFragment();
        if (fragment != null) {
            fragment.showLoading();
        }
    }

    private void hideLoadingFragment() {
        LockActionLoadingFragment fragment = getLockActionLoadingFragment();
        if (fragment != null) {
            fragment.hideLoading();
        }
    }

    private LockActionLoadingFragment getLockActionLoadingFragment() {
        // Page 1 holds either a loading fragment or a card-view fragment, so the type check
        // decides which accessor returns it; both return null if the page is not currently
        // instantiated.
        Fragment fragment = pagerAdapter.getFragment(1);
        if (!(fragment instanceof LockActionLoadingFragment)) {
            return null;
        }
        return (LockActionLoadingFragment) fragment;
    }

    public LockCardViewFragment getLockCardViewFragment() {
        Fragment fragment = pagerAdapter.getFragment(1);
        if (!(fragment instanceof LockCardViewFragment)) {
            return null;
        }

        return (LockCardViewFragment) fragment;
    }

    public ViewPagerWrapper getPager() {
        return pager;
    }

    public SliderIndicator getSliderRightIndicator() {
        return rightIndicator;
    }

    class SliderPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Live fragments by page position, kept in step by getItem, instantiateItem, destroyItem
         * and notifyDataSetChanged.
         */
        SparseArray<Fragment> fragments = new SparseArray<>();

        SliderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getFragment(int index) {
            return fragments.get(index);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is removed before super runs, and an IllegalStateException from super is
            // printed and swallowed rather than passed on.
            fragments.remove(position);
            try {
                super.destroyItem(container, position, object);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment;

            if (i == 0) {
                fragment = LockActionFragment.newInstance();
            } else {
                // Page 1 is built from the campaign current at creation time: ads use the
                // campaign's own call to action, and other content uses a string resource.
                Campaign campaign = getCampaign();
                if (campaign.isLandingCardView()) {
                    String callToAction = campaign.isAd() ?
                            campaign.getCallToAction(Slider.this.getContext().getApplicationContext())
                            : activity.getString(R.string.buzzscreen_cardview_content);
                    fragment = LockCardViewFragment.newInstance(campaign.getCleanMode(), campaign.isAd(), callToAction, campaign.getSourceUrl());
                } else {
                    fragment = LockActionLoadingFragment.newInstance();
                }
            }

            fragments.put(i, fragment);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment it already holds without calling getItem, so the map is
            // refreshed here as well.
            Object o = super.instantiateItem(container, position);
            Fragment fragment = (Fragment) o;
            fragments.put(position, fragment);
            return o;
        }

        @Override
        public void notifyDataSetChanged() {
            fragments.clear();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
