/*
 * Reports a feed campaign by building report-domain parameters from the campaign and the chosen
 * reason. It then starts the use case without keeping or observing its outcome.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1

import android.annotation.SuppressLint
import com.zenvitec.buzzscreen.sdk.CampaignReporter
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign
import com.zenvitec.buzzscreen.sdk.report.domain.ReportCampaignUseCase
import com.zenvitec.buzzscreen.sdk.report.domain.model.ReportCampaignParams

class FeedCampaignReporter(
    private val reportCampaignUseCase: ReportCampaignUseCase
) {
    /**
     * Suppresses lint's warning about the unused Disposable returned by subscribe(). A null
     * campaign extra is sent as an empty map.
     */
    @SuppressLint("CheckResult")
    fun report(campaign: Campaign, reportReason: CampaignReporter.ReportReason) {
        reportCampaignUseCase.execute(
            ReportCampaignParams(
                campaignId = campaign.id,
                campaignName = campaign.name,
                isAd = campaign.isAd,
                reportReason = reportReason.value,
                adReportData = campaign.adReportData
            ),
            campaign.extra ?: emptyMap()
        ).subscribe()
    }
}
