/*
 * View-facing promotion holding only the amount to display.
 */
package com.zenvitec.buzzscreen.sdk.promotion.presentation.model;

public class PromotionModel {
    private int amount;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
