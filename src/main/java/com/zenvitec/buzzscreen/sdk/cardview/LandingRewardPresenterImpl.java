/*
 * Runs the landing-page reward timer for a campaign card and decides whether the card may close.
 * startLandingEventTimer builds a LandingEventChecker from the campaign's landing points and
 * duration, connects its progress and completion to the view, and starts it. On completion the
 * timer stops, the view is told the condition is met, and a LANDING_PAGE_DURATION event is fired
 * through the RewardEventManager. The pause, resume, stop and close methods all read the same
 * eventChecker field and treat a null checker as no timer.
 */
package com.zenvitec.buzzscreen.sdk.cardview;

import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.event.Event;
import com.zenvitec.buzzscreen.sdk.event.LandingEventChecker;
import com.zenvitec.buzzscreen.sdk.event.RewardEventManager;

/**
 * Presenter Implementation for the logic of showing reward timer.
 */
public class LandingRewardPresenterImpl implements LandingEventContract.Presenter {
    public static final String TAG = "LandingRewardPresenterImpl";

    private LandingEventContract.View view;
    private RewardEventManager rewardEventManager;
    /**
     * Null until startLandingEventTimer runs, and null again whenever LandingEventChecker.create
     * returns null for a campaign.
     */
    private LandingEventChecker eventChecker;

    public LandingRewardPresenterImpl(LandingEventContract.View view, RewardEventManager rewardEventManager) {
        this.view = view;
        this.rewardEventManager = rewardEventManager;
    }

    @Override
    public void fireLandingRewardEvent(String userId, Campaign campaign, long passedTimeInMs) {
        // The duration is sent as a decimal string, so a target passed at 30000 ms gives the event
        // value "30000".
        Event event = new Event(Event.EventType.LANDING_PAGE_DURATION, String.valueOf(passedTimeInMs));
        rewardEventManager.fireEvent(userId, campaign, event);
    }

    @Override
    public void onTryCloseCardView(String userId) {
        // With no checker, or once the target time has passed, the card closes right away;
        // otherwise the timer pauses while the dialog shows the passed and target times.
        if (eventChecker != null && !eventChecker.isTargetTimePassed()) {
            pauseLandingEventTimer();
            view.showLandingPageDurationNotPassedDialog(eventChecker.getPassedTimeInMs(), eventChecker.getTargetTimeInIMs());
        } else {
            view.closeCardView(userId);
        }
    }

    @Override
    public void pauseLandingEventTimer() {
        if (eventChecker != null) eventChecker.pauseTimer();
    }

    @Override
    public void resumeLandingEventTimer() {
        if (eventChecker != null) eventChecker.resumeTimer();
    }

    @Override
    public void startLandingEventTimer(final String userId, final Campaign campaign) {
        // Each call stops any earlier checker before replacing it.
        stopLandingEventTimer();
        eventChecker = LandingEventChecker.create(
                campaign.getLandingPointsWithoutActionPoints(),
                campaign.getLandingPageDuration());

        if (eventChecker == null) return;

        view.showLandingRewardProgress();
        view.setRewardText(Integer.toString(campaign.getLandingPointsWithoutActionPoints()));
        eventChecker.setTimerStateChangeListener(new LandingEventChecker.OnTimerStateChangeListener() {
            @Override
            public void onProgressChanged(long passedTimeInMs, long targetTimeInMs) {
                view.updateRewardProgress(passedTimeInMs, targetTimeInMs);
            }

            @Override
            public void onTargetTimePassed(long finalPassedTimeInMs) {
                eventChecker.stopTimer();
                view.checkRewardConditionFinished();
                fireLandingRewardEvent(userId, campaign, finalPassedTimeInMs);
            }
        });
        eventChecker.startTimer();
    }

    @Override
    public void stopLandingEventTimer() {
        if (eventChecker != null) eventChecker.stopTimer();
    }
}
