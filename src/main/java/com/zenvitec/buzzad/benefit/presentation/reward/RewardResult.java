/*
 * Lists the possible outcomes of a reward attempt, one success and many failure kinds, and
 * converts a RewardError into one of them by constant name.
 */
package com.zenvitec.buzzad.benefit.presentation.reward;

import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError;

public enum RewardResult {
    SUCCESS,

    ALREADY_PARTICIPATED,
    MISSING_REWARD,
    TOO_SHORT_TO_PARTICIPATE,
    NETWORK_TIMEOUT,
    BROWSER_NOT_LAUNCHED,
    REQUEST_ERROR,
    UNKNOWN_NETWORK_ERROR,
    UNKNOWN_SERVER_ERROR,
    UNKNOWN_CLIENT_ERROR,
    UNKNOWN_ERROR;

    /**
     * valueOf matches the error type's constant name exactly and throws IllegalArgumentException
     * when this enum has no constant with that name, so the two enums must keep the same
     * spellings.
     */
    public static RewardResult getNativeAdRewardResultFromException(RewardError e) {
        return RewardResult.valueOf(e.getErrorType().name());
    }
}
