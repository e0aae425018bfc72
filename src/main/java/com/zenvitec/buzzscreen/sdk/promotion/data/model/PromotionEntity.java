/*
 * Gson-bound shape of one promotion from the promotions response; each field is filled from the
 * JSON key named in its SerializedName annotation.
 */
package com.zenvitec.buzzscreen.sdk.promotion.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PromotionEntity {
    @SerializedName("amount")
    private int amount;

    /**
     * startTime and endTime are parsed here, but PromotionEntityMapper copies only amount and
     * type.
     */
    @SerializedName("start_time")
    private Date startTime;

    @SerializedName("end_time")
    private Date endTime;

    @SerializedName("type")
    private String type;

    public int getAmount() {
        return amount;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }
}
