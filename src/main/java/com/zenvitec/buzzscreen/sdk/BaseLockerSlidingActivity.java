package com.zenvitec.buzzscreen.sdk;

import android.view.ViewGroup;

import com.zenvitec.buzzscreen.sdk.tutorial.UnlockType;
import com.zenvitec.buzzscreen.sdk.widget.v2.Slider;

/**
 * A lock screen unlocked by sliding: the two-sided slider (unlock one way, landing the other)
 * lies over the campaigns, and a campaign whose landing is a card view opens it over the locker.
 */
public abstract class BaseLockerSlidingActivity extends CoreLockerActivity {
    private Slider slider;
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

    public Slider.SliderInterface getSliderInterface() {
        return sliderInterface;
    }

    /** The slider, laid over the content the first time it is asked for. */
    protected Slider getSlider() {
        if (slider == null) {
            slider = new Slider(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(slider,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return slider;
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
