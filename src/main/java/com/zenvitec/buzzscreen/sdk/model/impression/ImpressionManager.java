package com.zenvitec.buzzscreen.sdk.model.impression;

import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.locker.DailyImpressionCap;
import com.zenvitec.locker.TotalImpressionCap;

import java.util.HashSet;
import java.util.Set;

/**
 * Counts a campaign's impression once per showing of the lock screen: in the total and daily
 * caps and in the campaign's hourly count.
 */
public class ImpressionManager {
    public interface OnImpressionListener {
        void onImpression(Campaign campaign);
    }

    private final TotalImpressionCap totalImpressionCap;
    private final DailyImpressionCap dailyImpressionCap;
    private final Set<Long> impressedIds = new HashSet<>();

    public ImpressionManager(TotalImpressionCap totalImpressionCap, DailyImpressionCap dailyImpressionCap) {
        this.totalImpressionCap = totalImpressionCap;
        this.dailyImpressionCap = dailyImpressionCap;
    }

    public void impress(Campaign campaign, OnImpressionListener listener) {
        if (!impressedIds.add(campaign.getId())) {
            return;
        }
        totalImpressionCap.incr(campaign.getId());
        dailyImpressionCap.incr(campaign.getId());
        campaign.impressed();
        campaign.getCampaignPresenter().impression();
        if (listener != null) {
            listener.onImpression(campaign);
        }
    }

    public void clearImpressedIds() {
        impressedIds.clear();
    }
}
