/*
 * Holds one campaign report as typed values, before they are turned into strings.
 */
package com.zenvitec.buzzscreen.sdk.feed.domain.model

data class ReportCampaignParams(
    val campaignId: Long,
    val campaignName: String,
    val isAd: Boolean,
    val reportReason: Int,
    var adReportData: String
)
