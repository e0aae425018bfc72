/*
 * Converts a domain Promotion into the view-facing PromotionModel, copying only the amount; the
 * type is not carried over.
 */
package com.zenvitec.buzzscreen.sdk.promotion.presentation.mapper;

import com.zenvitec.buzzscreen.sdk.promotion.domain.model.Promotion;
import com.zenvitec.buzzscreen.sdk.promotion.presentation.model.PromotionModel;

public class PromotionMapper {
    public PromotionModel transform(Promotion promotion) {
        final PromotionModel model = new PromotionModel();
        model.setAmount(promotion.getAmount());

        return model;
    }
}
