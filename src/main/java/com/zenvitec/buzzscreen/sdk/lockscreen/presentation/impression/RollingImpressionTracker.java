/*
 * Fires each campaign's impression at most once while its id stays in a shared set. registerView
 * attaches an ImpressionTracker to a view, and the callback calls onImpression only for ids not
 * yet recorded. clear empties the set so the same campaigns can be impressed again.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.impression;

import android.view.View;

import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.impression.ImpressionTracker;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.itemview.CampaignView;
import com.zenvitec.lib.BuzzLog;

import java.util.HashSet;
import java.util.Set;

public class RollingImpressionTracker {
    private Set<Long> impressedCampaignIds = new HashSet<>();

    public void clear() {
        impressedCampaignIds.clear();
    }

    public void registerView(final CampaignView campaignView, final Campaign campaign) {
        new ImpressionTracker(campaignView, new ImpressionTracker.OnImpressListener() {
            @Override
            public void onImpress(View view) {
                // The check is by campaign id, not by view, so when two views show the same
                // campaign only the first to report is counted.
                if (view instanceof CampaignView && !impressedCampaignIds.contains(campaign.getId())) {
                    BuzzLog.d(RollingImpressionTracker.class.getSimpleName(), ("onImpress() called with: campaign = [" + campaign + "]"));
                    ((CampaignView) view).onImpression();
                    impressedCampaignIds.add(campaign.getId());
                }
            }
        });
    }
}
