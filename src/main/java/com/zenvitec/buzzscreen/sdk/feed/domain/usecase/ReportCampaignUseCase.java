/*
 * Forwards a campaign report, its extra key-value parameters and the callback unchanged to
 * CampaignRepository.reportCampaign, so the callback receives whatever Long the repository
 * reports.
 */
package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ReportCampaignParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.CampaignRepository;

import java.util.Map;

/**
 * Report the given campaign.
 */
public class ReportCampaignUseCase {
    private final CampaignRepository campaignRepository;

    public ReportCampaignUseCase(CampaignRepository campaignRepository) {
        this.campaignRepository = campaignRepository;
    }

    public void execute(ReportCampaignParams params, Map<String, String> extraParams, RequestCallback<Long> callback) {
        campaignRepository.reportCampaign(params, extraParams, callback);
    }
}
