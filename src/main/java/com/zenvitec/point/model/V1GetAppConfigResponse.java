package com.zenvitec.point.model;

import com.google.gson.annotations.SerializedName;

/** V1GetAppConfigResponse */
public class V1GetAppConfigResponse {
    @SerializedName("min_redeem_amount")
    private String minRedeemAmount = null;

    @SerializedName("auto_redeem")
    private Boolean autoRedeem = null;

    @SerializedName("point_rate")
    private String pointRate = null;

    public String getMinRedeemAmount() {
        return minRedeemAmount;
    }

    public void setMinRedeemAmount(String minRedeemAmount) {
        this.minRedeemAmount = minRedeemAmount;
    }

    public Boolean isAutoRedeem() {
        return autoRedeem;
    }

    public void setAutoRedeem(Boolean autoRedeem) {
        this.autoRedeem = autoRedeem;
    }

    public String getPointRate() {
        return pointRate;
    }

    public void setPointRate(String pointRate) {
        this.pointRate = pointRate;
    }
}
