package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.ConfigRepository;
import javax.inject.Inject;

/**
 * Saves or unsaves a content for later.
 */
public class BookmarkCampaignUseCase {
    private final ConfigRepository repository;

    @Inject
    public BookmarkCampaignUseCase(ConfigRepository repository) {
        this.repository = repository;
    }

    /** Saves (bookmarked true) or unsaves the content. */
    public void execute(long campaignId, boolean bookmarked, RequestCallback<Long> callback) {
        if (bookmarked) {
            repository.addBookmark(campaignId, callback);
        } else {
            repository.removeBookmark(campaignId, callback);
        }
    }
}
