/*
 * Measures how long the user stays on a campaign's landing and reports an early return. reset
 * binds a campaign, start records the time, and stop computes the elapsed time and calls the
 * listener when the campaign is an ad and the elapsed time is at or below the threshold. reset
 * must have run before stop, because stop reads the campaign.
 */
package com.zenvitec.locker;

import com.zenvitec.buzzscreen.sdk.Campaign;

import java.util.HashMap;
import java.util.Map;

public class LandingAction {

    private Campaign campaign;
    private long earlyReturnThreshold = CampaignSettings.DEFAULT_EARLY_RETURN_THRESHOLD;
    private boolean running;
    private long startTime;
    private final LandingActionListener listener;

    public LandingAction(LandingActionListener listener) {
        this.listener = listener;
    }

    /**
     * Event keys are lineitem_id, time_period (elapsed ms) and time_threshold (ms).
     */
    private Map<String, Object> buildEventParams(long timePeriod) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("lineitem_id", campaign.getId());
        eventParams.put("time_period", timePeriod);
        eventParams.put("time_threshold", earlyReturnThreshold);
        return eventParams;
    }

    /**
     * Clears the running flag, so a landing started for the previous campaign is never reported.
     */
    public void reset(Campaign campaign) {
        running = false;
        this.campaign = campaign;
    }

    public void start() {
        running = true;
        startTime = System.currentTimeMillis();
    }

    /**
     * Does nothing without an earlier start, so a second stop is ignored. Example: with a
     * threshold of 600,000, a start at 1,000 and a stop at 301,000 give a period of 300,000, which
     * is reported.
     */
    public void stop() {
        if (!running) return;
        running = false;

        long period = System.currentTimeMillis() - startTime;

        if (campaign.isAd() && listener != null && period <= earlyReturnThreshold) {
            listener.onEarlyReturned(buildEventParams(period));
        }
    }

    public void updateEarlyReturnThreshold(long threshold) {
        earlyReturnThreshold = threshold;
    }

    public interface LandingActionListener {
        void onEarlyReturned(Map<String, Object> eventParams);
    }
}
