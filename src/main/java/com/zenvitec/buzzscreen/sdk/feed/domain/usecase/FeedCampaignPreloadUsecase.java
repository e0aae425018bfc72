package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import com.zenvitec.buzzscreen.sdk.feed.domain.repository.CampaignRepository;

/**
 * Fetches and loads the feed's next ads ahead of their showing.
 */
public class FeedCampaignPreloadUsecase {
    private final CampaignRepository campaignRepository;

    public FeedCampaignPreloadUsecase(CampaignRepository campaignRepository) {
        this.campaignRepository = campaignRepository;
    }

    public void preload() {
        campaignRepository.pull();
    }
}
