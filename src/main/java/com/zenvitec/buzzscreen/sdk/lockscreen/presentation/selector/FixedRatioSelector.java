/*
 * Alternates ads and content in fixed run lengths, using a sliding history that records whether
 * each consumed campaign was an ad. Callers record each shown campaign through
 * enqueueConsumedCampaign and ask isAd about the next one, which returns true when the history is
 * empty.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.selector;

import java.util.ArrayList;

public class FixedRatioSelector implements NextCampaignSelector {
    private final int adRatio;
    private final int contentRatio;
    private ArrayList<Boolean> consumedHistory = new ArrayList<>();

    public FixedRatioSelector() {
        this.adRatio = 0;
        this.contentRatio = 0;
    }

    public FixedRatioSelector(int adRatio, int contentRatio) {
        this.adRatio = adRatio;
        this.contentRatio = contentRatio;
    }

    @Override
    public void enqueueConsumedCampaign(boolean isAd) {
        consumedHistory.add(isAd);

        // Only the last ten entries are kept, so runs are counted within ten. That covers ratios
        // from NextCampaignSelectorFactory, whose sum is at most ten.
        if (consumedHistory.size() > 10) {
            consumedHistory.remove(0);
        }
    }

    // Counts the latest run of same-kind campaigns and switches kind once the run reaches its ratio.
    @Override
    public boolean isAd() {
        if (consumedHistory.size() > 0) {
            if (consumedHistory.get(consumedHistory.size()-1)) {
                int adCount = 1;
                for (int i = consumedHistory.size()-1; i > 0; i--) {
                    if (!consumedHistory.get(i-1)) {
                        break;
                    }
                    adCount++;
                }

                // Example with 2 ads to 3 contents: history [content, ad] gives adCount 1, which
                // is below 2, so the next pick is an ad; [ad, ad] gives 2, so the next is content.
                // With the no-argument constructor both ratios are 0, so the picks strictly
                // alternate.
                if (adCount < adRatio) {
                    return true;
                }
            } else {
                int contentCount = 1;
                for (int i = consumedHistory.size()-1; i > 0; i--) {
                    if (consumedHistory.get(i-1)) {
                        break;
                    }
                    contentCount++;
                }

                if (contentCount >= contentRatio) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
