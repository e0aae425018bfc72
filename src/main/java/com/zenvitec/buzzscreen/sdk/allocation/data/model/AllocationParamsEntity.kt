/*
 * Holds the values for an allocation request in one immutable data class, with every value stored
 * as a String, even numeric ones such as the version code, year of birth, mcc and mnc. Each
 * property carries a Key annotation with its key string, which does not always match the property
 * name: gender maps to "sex" and packageName to "package". The Params annotation ties the whole
 * set to the "/allocation" path.
 */
package com.zenvitec.buzzscreen.sdk.allocation.data.model

import com.zenvitec.buzzcore.utils.params.annotation.Key
import com.zenvitec.buzzcore.utils.params.annotation.Params
import com.zenvitec.buzzcore.utils.params.annotation.Required

@Params(path = "/allocation")
data class AllocationParamsEntity(
        @field:Key("app_version_code") val appVersionCode: String,
        @field:Key("app_version_name") val appVersionName: String,
        @field:Key("carrier") val carrier: String,
        @field:Key("custom_target_1") val customTarget1: String,
        @field:Key("custom_target_2") val customTarget2: String,
        @field:Key("custom_target_3") val customTarget3: String,
        @field:Key("categories") val categories: String,
        @field:Key("device_id") val deviceID: String,
        @field:Key("device_name") val deviceName: String,
        @field:Key("device_os") val deviceOs: String,
        @field:Key("filter_channel_ids") val filterChannelIds: String,
        @field:Key("ifa") val ifa: String,
        @field:Key("network_type") val networkType: String,
        @field:Key("package") val packageName: String,
        @field:Key("region") val region: String,
        @field:Key("app_id") @field:Required val appId: String,
        @field:Key("unit_id") val unitId: String,
        @field:Key("unit_device_token") @field:Required val unitDeviceToken: String,
        @field:Key("sdk_version") val sdkVersion: String,
        @field:Key("sex") val gender: String,
        @field:Key("year_of_birth") val yearOfBirth: String,
        @field:Key("default_browser") val defaultBrowser: String,
        @field:Key("installed_browsers") val installedBrowsers: String,
        @field:Key("is_ifa_limit_ad_tracking_enabled") val isIfaLimitAdTrackingEnabled: String,
        @field:Key("mcc") val mcc: String,
        @field:Key("mnc") val mnc: String,
        @field:Key("timezone") @field:Required val timeZone: String
)
