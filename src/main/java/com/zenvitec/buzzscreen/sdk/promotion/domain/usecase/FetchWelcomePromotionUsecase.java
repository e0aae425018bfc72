/*
 * Picks the welcome promotion out of the repository result. It requests the full promotion list,
 * scans it in order and passes the first entry whose type is exactly "welcome" to the caller; a
 * repository failure is forwarded unchanged.
 */
package com.zenvitec.buzzscreen.sdk.promotion.domain.usecase;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.promotion.domain.model.Promotion;
import com.zenvitec.buzzscreen.sdk.promotion.domain.repository.PromotionRepository;

import java.util.List;
import java.util.NoSuchElementException;

public class FetchWelcomePromotionUsecase {
    private final PromotionRepository promotionRepository;

    public FetchWelcomePromotionUsecase(PromotionRepository promotionRepository) {
        this.promotionRepository = promotionRepository;
    }

    public void execute(final RequestCallback<Promotion> callback) {
        promotionRepository.getPromotion(new RequestCallback<List<Promotion>>() {
            @Override
            public void onSuccess(List<Promotion> response) {
                for (Promotion promotion: response) {
                    // Comparing from the literal means a null type is simply skipped; the match is
                    // case-sensitive, so "Welcome" does not count.
                    if ("welcome".equals(promotion.getType())) {
                        callback.onSuccess(promotion);

                        return;
                    }
                }

                // Reached when the list is empty or has no welcome entry, e.g. types ["bonus",
                // "daily"] end here.
                callback.onFailure(new NoSuchElementException());
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }
}
