/*
 * Pairs that sum to at most ten, such as 3 and 7, get a FixedRatioSelector; larger pairs, such as
 * 6 and 6, get a ProbabilitySelector.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.selector;

import android.util.Pair;

public class NextCampaignSelectorFactory {
    public static NextCampaignSelector get(Pair<Integer, Integer> ratio) {
        if (ratio.first + ratio.second <= 10) {
            return new FixedRatioSelector(ratio.first, ratio.second);
        } else {
            return new ProbabilitySelector(ratio.first, ratio.second);
        }
    }
}
