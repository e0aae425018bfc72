/*
 * Turns the domain report params into the all-string data model used to build the request,
 * converting the id, ad flag and reason with toString.
 */
package com.zenvitec.buzzscreen.sdk.report.data.mapper

import com.zenvitec.buzzscreen.sdk.report.data.model.ReportCampaignParams
import javax.inject.Inject

class ReportCampaignParamsMapper @Inject constructor() {

    fun transform(reportCampaignParams: com.zenvitec.buzzscreen.sdk.report.domain.model.ReportCampaignParams): ReportCampaignParams {
        // DeviceId, ifa, unitDeviceToken, unitId and appId are not set here, so they keep their
        // null defaults.
        return ReportCampaignParams(
            campaignId = reportCampaignParams.campaignId.toString(),
            campaignName = reportCampaignParams.campaignName,
            isAd = reportCampaignParams.isAd.toString(),
            reportReason = reportCampaignParams.reportReason.toString(),
            adReportData = reportCampaignParams.adReportData
        )
    }

}
