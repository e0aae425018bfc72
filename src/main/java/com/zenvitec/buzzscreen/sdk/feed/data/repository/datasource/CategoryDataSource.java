package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentCategoryResponse;

import java.util.List;

/**
 * The feed's content categories.
 */
public interface CategoryDataSource {
    void getCategories(RequestCallback<List<ContentCategoryResponse>> callback);
}
