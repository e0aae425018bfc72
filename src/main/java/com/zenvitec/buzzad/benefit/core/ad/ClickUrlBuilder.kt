package com.zenvitec.buzzad.benefit.core.ad

import android.net.Uri

/**
 * The click URL of a campaign with the user's and app's parameters added.
 */
class ClickUrlBuilder(private val rawClickUrl: String) {
    private var campaignExtra: String? = null
    private var campaignPayload: String? = null
    private var packageName: String? = null
    private var unitDeviceToken: String? = null
    private var deviceId: Int = 0

    fun campaignExtra(campaignExtra: String?) = apply { this.campaignExtra = campaignExtra }
    fun campaignPayload(campaignPayload: String?) = apply { this.campaignPayload = campaignPayload }
    fun packageName(packageName: String?) = apply { this.packageName = packageName }
    fun unitDeviceToken(unitDeviceToken: String?) = apply { this.unitDeviceToken = unitDeviceToken }
    fun deviceId(deviceId: Int) = apply { this.deviceId = deviceId }

    /**
     * Parameters without a value are left out; e.g. "https://a/c?x=1" with token "u1" and device
     * 7 gives "https://a/c?x=1&unit_device_token=u1&device_id=7".
     */
    fun build(): String {
        val builder = Uri.parse(rawClickUrl).buildUpon()
        mapOf(
            "campaign_extra" to campaignExtra,
            "campaign_payload" to campaignPayload,
            "package_name" to packageName,
            "unit_device_token" to unitDeviceToken,
            "device_id" to deviceId.takeIf { it != 0 }?.toString()
        ).forEach { (key, value) ->
            if (!value.isNullOrEmpty()) builder.appendQueryParameter(key, value)
        }
        return builder.build().toString()
    }
}
