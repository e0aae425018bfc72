package com.zenvitec.buzzscreen.sdk.feed.network;

import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentCategoriesResponseRaw;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The content categories of the feed.
 */
public interface CategoryHttpClient {
    @GET("content/categories/")
    Call<ContentCategoriesResponseRaw> requestCategories();
}
