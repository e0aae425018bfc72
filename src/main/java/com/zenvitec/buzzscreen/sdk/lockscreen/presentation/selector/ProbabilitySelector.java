/*
 * Picks an ad at random with a fixed probability and ignores any history.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.selector;

import java.util.Random;

public class ProbabilitySelector implements NextCampaignSelector {
    private final float adProbability;
    private final Random random;

    public ProbabilitySelector(float adWeight, float contentWeight) {
        // Weights 6 and 6 give 0.5. Since nextFloat returns a value in [0,1), an ad weight of 0
        // never yields an ad.
        this.adProbability = adWeight / (adWeight + contentWeight);
        random = new Random(System.currentTimeMillis());
    }

    @Override
    public boolean isAd() {
        return random.nextFloat() < adProbability;
    }

    @Override
    public void enqueueConsumedCampaign(boolean isAd) {

    }
}
