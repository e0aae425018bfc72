/*
 * Plain values for one campaign report; adReportData stays reassignable.
 */
package com.zenvitec.buzzscreen.sdk.report.domain.model

data class ReportCampaignParams(
        val campaignId: Long,
        val campaignName: String,
        val isAd: Boolean,
        val reportReason: Int,
        var adReportData: String)
