/*
 * Domain form of a promotion carrying only its amount and type string, filled by
 * PromotionEntityMapper.
 */
package com.zenvitec.buzzscreen.sdk.promotion.domain.model;

public class Promotion {
    private int amount;
    private String type;

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setType(String type) {
        this.type = type;
    }
}
