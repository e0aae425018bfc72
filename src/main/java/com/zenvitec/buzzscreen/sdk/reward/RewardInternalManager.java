/*
 * Works out the points a campaign offers for unlock and for landing, and records rewards. It
 * combines AutoRewardManager's period count and limits with a ParticipatedCampaignManager that it
 * creates itself. init must run first so both managers load their persisted state.
 * initRewardLimitIfNeeded then clears hourly state when the locker reports that an hour has
 * passed, and lets the auto reward period roll over. Action participation is marked on the
 * campaign or video item and announced through a local broadcast carrying the campaign id.
 */
package com.zenvitec.buzzscreen.sdk.reward;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.overlay.video.VideoItem;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.lib.unit.domain.GetLockScreenUnitUseCase;
import com.zenvitec.lib.unit.domain.model.Unit;
import com.zenvitec.lib.unit.domain.model.settings.LockScreenSettings;
import com.zenvitec.locker.BuzzLocker;

public class RewardInternalManager {
    private final AutoRewardManager autoRewardManager;
    private final ParticipatedCampaignManager participatedCampaignManager;
    private final Context context;
    private final GetLockScreenUnitUseCase lockScreenUnitUseCase;

    public interface OnUpdatePointsListener {
        void onUpdateCurrentCampaignBasePoint();
    }

    public RewardInternalManager(Context context, AutoRewardManager autoRewardManager, GetLockScreenUnitUseCase lockScreenUnitUseCase) {
        this.context = context;
        this.lockScreenUnitUseCase = lockScreenUnitUseCase;

        this.autoRewardManager = autoRewardManager;
        // This manager is built here rather than injected, so its in-memory set belongs to this
        // instance alone.
        this.participatedCampaignManager = new ParticipatedCampaignManager();
    }

    public void actionParticipated(Campaign campaign) {
        campaign.setActionParticipated(true);
        Intent intent = new Intent("com.zenvitec.buzzscreen.sdk.action.ACTION_UPDATE_CAMPAIGN_POINTS");
        intent.putExtra("campaign_id", campaign.getId());
        // LocalBroadcastManager delivers the intent only to receivers registered in this app
        // process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public int getAutoRewardReceivedCounter() {
        return autoRewardManager.getAutoRewardReceivedCounter();
    }

    public int getBaseReward(Campaign campaign) {
        // A campaign id of 0 is treated the same as having no campaign.
        if (campaign == null || campaign.getId() == 0) {
            return 0;
        }
        if (autoRewardManager.isAutoRewardReceivedAll()) {
            return 0;
        }
        // In V3 mode the base reward comes from the lock screen unit settings instead of the
        // campaign, and a missing unit yields 0.
        if (BuzzScreen.getInstance().isV3Enabled()) {
            final Unit<LockScreenSettings> unit= lockScreenUnitUseCase.execute(BuzzScreen.getInstance().getUnitId());
            if(unit == null) {
                BuzzLog.w("RewardInternalManager","Failure to get LockScreen Unit, Return Default Base Reward");
                return 0;
            } else {
                return unit.getSettings().getBaseReward();
            }
        } else {
            return campaign.getBaseReward();
        }
    }

    public int getLandingReward(Campaign campaign, boolean isActionRewardMax) {
        if (campaign == null) {
            return 0;
        }

        int actionPoint = 0;
        // The action reward counts only while the action cap isn't reached and the campaign hasn't
        // been acted on yet.
        if (!isActionRewardMax && !campaign.isActionParticipated()) {
            actionPoint = campaign.getActionReward();
        }
        // Past the hourly limit, or once this campaign was rewarded in this slot, only the action
        // part remains. For example, landing 5, base 2 and action 3 give 10 normally but only 3
        // when limited.
        if (!autoRewardManager.canReceiveImpReward()) {
            return actionPoint;
        }
        if (participatedCampaignManager.isNonActionParticipated(campaign.getId())) {
            return actionPoint;
        }
        return campaign.getLandingReward() + getBaseReward(campaign) + actionPoint;
    }

    public int getLastRewardInitTime() {
        return autoRewardManager.getLastBaseInitTime();
    }

    public int getUnlockReward(Campaign campaign) {
        if (campaign == null) {
            return 0;
        }
        // Unlike landing, unlock has no action part, so either the limit or earlier participation
        // drops the result straight to 0.
        if (!autoRewardManager.canReceiveImpReward()) {
            return 0;
        }
        if (participatedCampaignManager.isNonActionParticipated(campaign.getId())) {
            return 0;
        }
        return campaign.getUnlockReward() + getBaseReward(campaign);
    }

    public void init() {
        autoRewardManager.initAutoReward();
        participatedCampaignManager.initParticipated();
    }

    public void initRewardLimitIfNeeded(OnUpdatePointsListener listener) {
        // The hourly reset clears the pool and the participated set in memory only; the auto
        // reward period is checked separately by updateBasePoints on every call.
        if (BuzzLocker.getInstance().isAnHourPassed()) {
            BuzzLog.d("RewardInternalManager", "an hour passed");
            BuzzLocker.getInstance().getCampaignPool().initHourly();
            participatedCampaignManager.clearParticipatedCampaigns();
        }
        autoRewardManager.updateBasePoints(listener);
    }

    public void restoreBaseRewardInfo(int lastBaseInitTime, int autoRewardReceivedCounter) {
        // The values go straight to preferences; the in-memory count keeps its old value until
        // initAutoReward runs again.
        autoRewardManager.saveBaseRewardInfoCommit(lastBaseInitTime, autoRewardReceivedCounter);
    }

    public void rewardReceived(long campaignId) {
        // The campaign is marked first, so later point queries for it return only action points;
        // then the reward is counted toward the limits.
        participatedCampaignManager.nonActionParticipated(campaignId);
        autoRewardManager.autoRewardReceived();
    }

    public void actionParticipated(VideoItem videoItem) {
        videoItem.setActionParticipated(true);
        Intent intent = new Intent("com.zenvitec.buzzscreen.sdk.action.ACTION_UPDATE_CAMPAIGN_POINTS");
        intent.putExtra("campaign_id", videoItem.getCampaignId());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
