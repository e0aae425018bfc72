/*
 * Converts Gson-parsed PromotionEntity objects into domain Promotion objects, one at a time or as
 * a list.
 */
package com.zenvitec.buzzscreen.sdk.promotion.data.model.mapper;

import com.zenvitec.buzzscreen.sdk.promotion.data.model.PromotionEntity;
import com.zenvitec.buzzscreen.sdk.promotion.domain.model.Promotion;

import java.util.ArrayList;
import java.util.List;

public class PromotionEntityMapper {
    /**
     * Only amount and type are carried over; start and end times are dropped.
     */
    public Promotion transform(PromotionEntity entity) {
        final Promotion promotion = new Promotion();
        promotion.setAmount(entity.getAmount());
        promotion.setType(entity.getType());

        return promotion;
    }

    public List<Promotion> transform(List<PromotionEntity> entities) {
        // Presized to the input; a null list would throw here, which the repository prevents by
        // failing earlier on a null promotions list.
        final List<Promotion> promotions = new ArrayList<>(entities.size());
        for(PromotionEntity entity: entities) {
            promotions.add(transform(entity));
        }

        return promotions;
    }
}
