/*
 * Converts feed-domain report parameters into the report data-layer form. Id, ad flag and reason
 * become strings; name and ad report data pass through unchanged.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.model.mapper

import com.zenvitec.buzzscreen.sdk.report.data.model.ReportCampaignParams
import javax.inject.Inject

class ReportCampaignParamsMapper @Inject constructor() {

    /**
     * Example: campaignId 42, isAd true and reportReason 3 become "42", "true" and "3". Kotlin's
     * Boolean.toString gives lowercase "true" or "false".
     */
    fun transform(reportCampaignParams: com.zenvitec.buzzscreen.sdk.feed.domain.model.ReportCampaignParams): com.zenvitec.buzzscreen.sdk.report.data.model.ReportCampaignParams {
        return com.zenvitec.buzzscreen.sdk.report.data.model.ReportCampaignParams(
            campaignId = reportCampaignParams.campaignId.toString(),
            campaignName = reportCampaignParams.campaignName,
            isAd = reportCampaignParams.isAd.toString(),
            reportReason = reportCampaignParams.reportReason.toString(),
            adReportData = reportCampaignParams.adReportData
        )
    }
}
