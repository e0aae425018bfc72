/*
 * Abstraction that delivers the list of promotions asynchronously through a callback.
 */
package com.zenvitec.buzzscreen.sdk.promotion.domain.repository;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.promotion.domain.model.Promotion;

import java.util.List;

public interface PromotionRepository {
    void getPromotion(RequestCallback<List<Promotion>> callback);
}
