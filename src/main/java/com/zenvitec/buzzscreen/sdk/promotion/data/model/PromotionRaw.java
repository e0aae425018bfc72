/*
 * Envelope of the promotions endpoint response as parsed by Gson: a code, a message and the list
 * of promotion entities, with setters so it can also be built by hand.
 */
package com.zenvitec.buzzscreen.sdk.promotion.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromotionRaw {
    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    /**
     * PromotionRepositoryImpl reports a null list here as an EmptyResponseException; code and
     * message are not checked there.
     */
    @SerializedName("promotions")
    private List<PromotionEntity> promotions;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<PromotionEntity> getPromotions() {
        return promotions;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPromotions(List<PromotionEntity> promotions) {
        this.promotions = promotions;
    }
}
