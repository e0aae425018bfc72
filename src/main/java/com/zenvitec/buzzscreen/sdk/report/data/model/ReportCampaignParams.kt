/*
 * Describes report campaign request params, where Params gives the request path and each Key gives
 * a field's name for ParamsBuilder.
 */
package com.zenvitec.buzzscreen.sdk.report.data.model

import com.zenvitec.buzzcore.utils.params.annotation.Key
import com.zenvitec.buzzcore.utils.params.annotation.Params
import com.zenvitec.buzzcore.utils.params.annotation.Required

/**
 * Ifa, unitDeviceToken, unitId and appId are var, so they can be set after construction, while the
 * other fields are fixed once built.
 */
@Params(path="/report_campaign")
data class ReportCampaignParams(
    @Required @Key("campaign_id") val campaignId: String,
    @Key("campaign_name") val campaignName: String,
    @Key("device_id") val deviceId: String? = null,
    @Key("ifa") var ifa: String? = null,
    @Key("is_ad") val isAd: String,
    @Key("report_reason") val reportReason: String,
    @Key("unit_device_token") var unitDeviceToken: String? = null,
    @Key("unit_id") var unitId: String? = null,
    @Key("app_id") var appId: String? = null,
    @Key("ad_report_data") val adReportData: String
)
