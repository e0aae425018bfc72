/*
 * Counts automatic rewards granted in the current base period, holding the count in a field and
 * mirroring it and the period start time in preferences. initAutoReward must run first to resume
 * the stored count or start a new period. After that, autoRewardReceived increments and persists
 * the count, and the limit checks compare the in-memory count with limits from RewardSettings.
 * updateBasePoints restarts an expired period and notifies a listener if any reward had been
 * counted in it.
 */
package com.zenvitec.buzzscreen.sdk.reward;

import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.buzzscreen.sdk.reward.settings.RewardSettings;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.PreferenceHelper;

public class AutoRewardManager {

    public interface PrefKey {
        String AUTO_REWARD_RECEIVED_COUNTER = "auto_reward_received_counter";
        String LAST_BASE_INIT_TIME = "last_base_init_time";
        String BASE_INIT_PERIOD = "base_init_period";
    }

    private final RewardSettings rewardSettings;

    /**
     * This stays 0 until initAutoReward loads it, so limit checks made before init see no rewards.
     */
    private int autoRewardReceivedCount = 0;

    public AutoRewardManager(RewardSettings rewardSettings) {
        this.rewardSettings = rewardSettings;
    }

    private int readBaseInitPeriod() {
        return rewardSettings.getBaseInitPeriod();
    }

    /**
     * Starts a new period: the count is zeroed in memory and in preferences, and the current time
     * is stored as the period start.
     */
    private void resetAutoRewardState() {
        autoRewardReceivedCount = 0;
        saveAutoRewardReceivedCounter(autoRewardReceivedCount);
        saveLastBaseInitTime(TimeUtils.getCurrentTimestamp());
    }

    private boolean hasReceivedAutoReward() {
        return autoRewardReceivedCount != 0;
    }

    private int loadAutoRewardReceivedCounter() {
        return PreferenceHelper.getInt(PrefKey.AUTO_REWARD_RECEIVED_COUNTER, 0);
    }

    private int loadLastBaseInitTime() {
        return PreferenceHelper.getInt(PrefKey.LAST_BASE_INIT_TIME, 0);
    }

    public void autoRewardReceived() {
        autoRewardReceivedCount++;
        saveAutoRewardReceivedCounter(autoRewardReceivedCount);
    }

    public boolean canReceiveImpReward() {
        return autoRewardReceivedCount < rewardSettings.getHourlyLimit();
    }

    public int getAutoRewardReceivedCounter() {
        return loadAutoRewardReceivedCounter();
    }

    public int getLastBaseInitTime() {
        return loadLastBaseInitTime();
    }

    public void initAutoReward() {
        final int lastInitTime = loadLastBaseInitTime();
        final int initPeriod = readBaseInitPeriod();
        // A stored time of 0 or less means no period was ever started. For example, with a start
        // of 1000 and a period of 3600, a reset happens at timestamp 4600 or later; before that
        // the stored count is resumed.
        if (lastInitTime <= 0 || TimeUtils.getCurrentTimestamp() >= lastInitTime + initPeriod) {
            resetAutoRewardState();
        } else {
            autoRewardReceivedCount = loadAutoRewardReceivedCounter();
        }
    }

    public boolean isAutoRewardReceivedAll() {
        // This uses the base hourly limit, which is read separately from the hourly limit used in
        // canReceiveImpReward.
        return autoRewardReceivedCount >= rewardSettings.getBaseHourlyLimit();
    }

    /**
     * Both values go into one editor that is committed synchronously, so they are stored together;
     * the in-memory count is left unchanged.
     */
    public void saveBaseRewardInfoCommit(int lastBaseInitTime, int autoRewardReceivedCounter) {
        PreferenceHelper.getPreferences().edit()
                .putInt(PrefKey.LAST_BASE_INIT_TIME, lastBaseInitTime)
                .putInt(PrefKey.AUTO_REWARD_RECEIVED_COUNTER, autoRewardReceivedCounter)
                .commit();
    }

    public void updateBasePoints(RewardInternalManager.OnUpdatePointsListener listener) {
        int lastBaseInitTime = loadLastBaseInitTime();
        int initPeriod = readBaseInitPeriod();

        BuzzLog.d("AutoRewardManager", String.format("[updateBasePoints] lastBaseInitTime : %d, %d %d",
                TimeUtils.getCurrentTimestamp(),
                lastBaseInitTime, initPeriod));

        // Unlike initAutoReward, this returns without starting a period when no start time is
        // stored, and it does not reset when the current time exactly equals start plus period.
        if (lastBaseInitTime <= 0 || TimeUtils.getCurrentTimestamp() <= lastBaseInitTime + initPeriod) {
            return;
        }
        BuzzLog.d("AutoRewardManager", "[updateBasePoints] update");
        // This is read before the reset zeroes the count, so the listener fires only if at least
        // one reward was counted in the ending period.
        boolean isAutoRewardPoint = hasReceivedAutoReward();
        resetAutoRewardState();

        if (isAutoRewardPoint && listener != null) {
            listener.onUpdateCurrentCampaignBasePoint();
        }
    }

    private void saveAutoRewardReceivedCounter(int count) {
        PreferenceHelper.putInt(PrefKey.AUTO_REWARD_RECEIVED_COUNTER, count);
    }

    private void saveLastBaseInitTime(int time) {
        PreferenceHelper.putInt(PrefKey.LAST_BASE_INIT_TIME, time);
    }
}
