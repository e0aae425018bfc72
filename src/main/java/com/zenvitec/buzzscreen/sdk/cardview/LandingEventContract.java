/*
 * Defines the view and presenter sides of the landing-page reward flow. The presenter runs a timer
 * tied to a trigger and campaign with start, stop, pause and resume, fires the reward event with a
 * duration in seconds and handles close attempts; the view shows reward progress, the
 * not-yet-passed dialog, reward text and the call to action, or closes the card.
 */
package com.zenvitec.buzzscreen.sdk.cardview;

import com.zenvitec.buzzscreen.sdk.Campaign;

public interface LandingEventContract {
    interface View {
        void checkRewardConditionFinished();

        /**
         * progress and maxProgress share one unit, the same pair the not-passed dialog receives.
         */
        void updateRewardProgress(long progress, long maxProgress);

        void showLandingRewardProgress();

        void showLandingPageDurationNotPassedDialog(long progress, long maxProgress);

        /**
         * Make the cardview to close.
         */
        void closeCardView(String stopReason);

        void setRewardText(String rewardText);

        void showCta();
    }

    interface Presenter {
        void startLandingEventTimer(String trigger, Campaign campaign);

        void stopLandingEventTimer();

        void resumeLandingEventTimer();

        void pauseLandingEventTimer();

        void fireLandingRewardEvent(String trigger, Campaign campaign, long durationSeconds);

        void onTryCloseCardView(String stopReason);
    }
}
