/*
 * Fetches the promotion list for one app id over HTTP and delivers it as domain Promotion objects
 * through a RequestCallback. The Retrofit call runs asynchronously; its failure path and every
 * empty or unsuccessful response end in callback.onFailure, and only a successful body with a
 * non-null promotions list reaches the mapper and callback.onSuccess.
 */
package com.zenvitec.buzzscreen.sdk.promotion.data.repository;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.promotion.data.model.PromotionRaw;
import com.zenvitec.buzzscreen.sdk.promotion.data.model.mapper.PromotionEntityMapper;
import com.zenvitec.buzzscreen.sdk.promotion.data.repository.datasource.PromotionHttpClient;
import com.zenvitec.buzzscreen.sdk.promotion.domain.model.Promotion;
import com.zenvitec.buzzscreen.sdk.promotion.domain.repository.PromotionRepository;
import com.zenvitec.lib.BuzzLog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromotionRepositoryImpl implements PromotionRepository {
    private final PromotionHttpClient httpClient;
    private final PromotionEntityMapper entityMapper;
    private final String appId;

    public PromotionRepositoryImpl(PromotionHttpClient httpClient, PromotionEntityMapper entityMapper, String appId) {
        this.httpClient = httpClient;
        this.entityMapper = entityMapper;
        this.appId = appId;
    }

    @Override
    public void getPromotion(final RequestCallback<List<Promotion>> callback) {
        // The app id fixed at construction becomes the path segment of the request.
        final Call<PromotionRaw> call = httpClient.requestPromotions(appId);
        call.enqueue(new Callback<PromotionRaw>() {
            @Override
            public void onFailure(Call<PromotionRaw> call, Throwable t) {
                // The caller is notified before the error is logged, so logging cannot delay the
                // callback.
                callback.onFailure(t);
                BuzzLog.e("PromotionRepositoryImpl", t);
            }

            @Override
            public void onResponse(Call<PromotionRaw> call, Response<PromotionRaw> response) {
                // Collapses a null response, a non-2xx status, a missing body and a null
                // promotions list into one EmptyResponseException; an empty but non-null list
                // passes and yields an empty result.
                if (response == null || !response.isSuccessful() || response.body() == null || response.body().getPromotions() == null) {
                    Exception e = new EmptyResponseException();
                    callback.onFailure(e);
                    BuzzLog.e("PromotionRepositoryImpl", e);

                    return;
                }

                // Each call to response.body() is repeated here, so the same body object checked
                // above is the one mapped.
                callback.onSuccess(entityMapper.transform(response.body().getPromotions()));
            }
        });
    }
}
