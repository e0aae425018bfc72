package com.zenvitec.buzzscreen.sdk.lockscreen.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The unlock answer: the points the user actually received (0 when none).
 */
public class UnlockResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("reward_received")
    private int rewardReceived;

    public int getCode() {
        return code;
    }

    public int getRewardReceived() {
        return rewardReceived;
    }
}
