package com.zenvitec.buzzscreen.sdk.event;

import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.reward.RewardManager;
import com.zenvitec.lib.BuzzLog;

/**
 * Turns a rewarding event into a reward request for its campaign.
 */
public class RewardEventManager {
    private final RewardManager rewardManager;
    private final RewardManager.RewardResponseListener listener;

    public RewardEventManager(RewardManager rewardManager, RewardManager.RewardResponseListener listener) {
        this.rewardManager = rewardManager;
        this.listener = listener;
    }

    public void fireEvent(String userId, Campaign campaign, Event event) {
        BuzzLog.d("RewardEventManager", "fireEvent " + event.getType() + "=" + event.getValue() + " by " + userId);
        rewardManager.requestReward(event.getType().name().toLowerCase(java.util.Locale.US), campaign, listener);
    }
}
