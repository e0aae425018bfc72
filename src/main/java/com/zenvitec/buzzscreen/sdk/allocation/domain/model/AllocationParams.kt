/*
 * Immutable value holder for the device, app, user and network fields sent with an allocation
 * request; the repository passes it through a mapper before the data source sees it.
 */
package com.zenvitec.buzzscreen.sdk.allocation.domain.model

/**
 * No field is nullable and none has a default, so callers must supply every value; as a data class
 * it also gets structural equality and copy().
 */
data class AllocationParams(
        val appVersionCode: Int,
        val appVersionName: String,
        val carrier: String,
        val customTarget1: String,
        val customTarget2: String,
        val customTarget3: String,
        val categories: String,
        val deviceID: Int,
        val deviceName: String,
        val deviceOs: Int,
        val filterChannelIDs: String,
        val ifa: String,
        val networkType: String,
        val packageName: String,
        val region: String,
        val appId: String,
        val unitId: String,
        val unitDeviceToken: String,
        val sdkVersion: Int,
        val gender: String,
        val yearOfBirth: Int,
        val defaultBrowser: String,
        val installedBrowsers: String,
        val isIfaLimitAdTrackingEnabled: Boolean,
        val mcc: String,
        val mnc: String,
        val timeZone: String
)
