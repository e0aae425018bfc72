package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentCategoriesResponseRaw;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentCategoryResponse;
import com.zenvitec.buzzscreen.sdk.feed.network.CategoryHttpClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryDataSourceRetrofit implements CategoryDataSource {
    private final CategoryHttpClient categoryHttpClient;

    public CategoryDataSourceRetrofit(CategoryHttpClient categoryHttpClient) {
        this.categoryHttpClient = categoryHttpClient;
    }

    @Override
    public void getCategories(final RequestCallback<List<ContentCategoryResponse>> callback) {
        categoryHttpClient.requestCategories().enqueue(new Callback<ContentCategoriesResponseRaw>() {
            @Override
            public void onResponse(Call<ContentCategoriesResponseRaw> call, Response<ContentCategoriesResponseRaw> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getCategories() != null) {
                    callback.onSuccess(response.body().getCategories());
                } else {
                    callback.onFailure(new EmptyResponseException());
                }
            }

            @Override
            public void onFailure(Call<ContentCategoriesResponseRaw> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
}
