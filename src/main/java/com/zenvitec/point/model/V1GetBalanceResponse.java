package com.zenvitec.point.model;

import com.google.gson.annotations.SerializedName;

/** V1GetBalanceResponse */
public class V1GetBalanceResponse {
    @SerializedName("amount")
    private String amount = null;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
