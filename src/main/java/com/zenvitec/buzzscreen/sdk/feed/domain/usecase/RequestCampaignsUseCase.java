/*
 * Wraps CampaignRepository.getAd and returns its Future<Campaign> directly, leaving it to the
 * caller whether and on which thread to block for the result.
 */
package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.CampaignRepository;

import java.util.concurrent.Future;

public class RequestCampaignsUseCase {
    private final CampaignRepository campaignRepository;

    public RequestCampaignsUseCase(CampaignRepository campaignRepository) {
        this.campaignRepository = campaignRepository;
    }

    public Future<Campaign> requestAd() {
        return campaignRepository.getAd();
    }
}
