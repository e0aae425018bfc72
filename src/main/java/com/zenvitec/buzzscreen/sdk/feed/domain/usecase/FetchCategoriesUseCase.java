package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.CampaignRepository;
import java.util.List;
import javax.inject.Inject;

/**
 * The feed's categories, "all" first.
 */
public class FetchCategoriesUseCase {
    private final CampaignRepository repository;

    @Inject
    public FetchCategoriesUseCase(CampaignRepository repository) {
        this.repository = repository;
    }

    public void execute(RequestCallback<List<ContentCategory>> callback) {
        repository.getCategories(callback);
    }
}
