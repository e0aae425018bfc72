package com.zenvitec.buzzscreen.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zenvitec.buzzscreen.sdk.cardview.LockActionFragment;
import com.zenvitec.buzzscreen.sdk.tutorial.UnlockType;
import com.zenvitec.buzzscreen.sdk.widget.v2.Slider;
import com.zenvitec.buzzscreen.sdk.widget.v2.SliderIndicator;
import com.zenvitec.buzzscreen.sdk.widget.v2.SlidingLayout;

/**
 * A lock screen unlocked by sliding: the two-sided slider (unlock one way, landing the other)
 * lies over the campaigns, and a campaign whose landing is a card view opens it over the locker.
 */
public abstract class BaseLockerSlidingActivity extends CoreLockerActivity implements LockActionFragment.LockActionInterface {
    private Slider slider;
    private SlidingLayout slidingLayout;
    private final ScreenStateChecker screenStateChecker = new ScreenStateChecker();

    private final Slider.SliderInterface sliderInterface = new Slider.SliderInterface() {
        @Override
        public Campaign getCurrentCampaign() {
            return BaseLockerSlidingActivity.this.getCurrentCampaign();
        }

        @Override
        public void updateCampaign() {
            Campaign campaign = BaseLockerSlidingActivity.this.getCurrentCampaign();
            if (campaign != null) {
                onCurrentCampaignUpdated(campaign);
            }
        }

        @Override
        public ScreenStateChecker getScreenStateChecker() {
            return screenStateChecker;
        }
    };

    /**
     * Reaching the landing page is the swipe to the left: the landing (a card view landing opens
     * in the slider's own page instead).
     */
    private final Slider.OnPageStateChangeListener pageListener = new Slider.OnPageStateChangeListener() {
        @Override
        public void onReleased() {
        }

        @Override
        public void onSelected(int page) {
            // Off the lock action page a swipe to the right belongs to the pager, not to the unlock.
            if (slidingLayout != null) {
                slidingLayout.setTouchEnabled(page == 0);
            }
            if (page == 1 && !isLandingWithCardView()) {
                slider.onSwipeLeft();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public Slider.SliderInterface getSliderInterface() {
        return sliderInterface;
    }

    /** The slider, laid over the content the first time it is asked for. */
    protected Slider getSlider() {
        if (slider == null) {
            slider = new Slider(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(slider,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            slider.setOnPageListener(pageListener);
        }
        return slider;
    }

    /** Sliding the whole lock screen off to the right is the swipe to the right: the unlock. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        slidingLayout = (SlidingLayout) LayoutInflater.from(this).inflate(R.layout.view_sliding_layout, null);
        slidingLayout.attachToActivity(this);
        slidingLayout.setEventListener(new SlidingLayout.EventListener() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onScrollToFinish() {
                getSlider().onSwipeRight();
            }
        });
    }

    /**
     * The slider's pager lies over the campaigns without taking their touches (its touch is off
     * outside the card view), so it is handed every touch too, to follow a horizontal swipe.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (slider != null && !screenStateChecker.isCardViewMode()) {
            slider.getPager().onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /** The lock action page shows the slider's right indicator. */
    @Override
    public SliderIndicator getSliderRightIndicator() {
        return getSlider().getSliderRightIndicator();
    }

    @Override
    protected boolean isLandingWithCardView() {
        Campaign campaign = getCurrentCampaign();
        return campaign != null && campaign.isLandingCardView();
    }

    @Override
    protected void onCardViewOpen(Campaign campaign) {
        screenStateChecker.setCardViewScreenMode();
    }

    @Override
    protected UnlockType unlockType() {
        return UnlockType.Sliding;
    }
}
