package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The product a shopping (CPS) ad sells.
 */
public class Product implements Serializable {
    @SerializedName("category")
    private String category;

    @SerializedName("price")
    private Integer price;

    @SerializedName("discounted_price")
    private Integer discountedPrice;

    @SerializedName("price_check_url")
    private String priceCheckUrl;

    @SerializedName("is_spotlighted")
    private boolean isSpotlighted;

    public String getCategory() {
        return category;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getDiscountedPrice() {
        return discountedPrice;
    }

    public String getPriceCheckUrl() {
        return priceCheckUrl;
    }

    public boolean isSpotlighted() {
        return isSpotlighted;
    }
}
