package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope of the categories answer.
 */
public class ContentCategoriesResponseRaw {
    @SerializedName("categories")
    private List<ContentCategoryResponse> categories;

    public List<ContentCategoryResponse> getCategories() {
        return categories;
    }
}
