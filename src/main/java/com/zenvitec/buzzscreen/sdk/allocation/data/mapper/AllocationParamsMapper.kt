package com.zenvitec.buzzscreen.sdk.allocation.data.mapper

import com.zenvitec.buzzscreen.sdk.allocation.data.model.AllocationParamsEntity
import com.zenvitec.buzzscreen.sdk.allocation.domain.model.AllocationParams

/**
 * The allocation request's fields as the text the form sends.
 */
class AllocationParamsMapper {
    fun transform(params: AllocationParams): AllocationParamsEntity = AllocationParamsEntity(
        appVersionCode = params.appVersionCode.toString(),
        appVersionName = params.appVersionName,
        carrier = params.carrier,
        customTarget1 = params.customTarget1,
        customTarget2 = params.customTarget2,
        customTarget3 = params.customTarget3,
        categories = params.categories,
        deviceID = params.deviceID.toString(),
        deviceName = params.deviceName,
        deviceOs = params.deviceOs.toString(),
        filterChannelIds = params.filterChannelIDs,
        ifa = params.ifa,
        networkType = params.networkType,
        packageName = params.packageName,
        region = params.region,
        appId = params.appId,
        unitId = params.unitId,
        unitDeviceToken = params.unitDeviceToken,
        sdkVersion = params.sdkVersion.toString(),
        gender = params.gender,
        yearOfBirth = params.yearOfBirth.toString(),
        defaultBrowser = params.defaultBrowser,
        installedBrowsers = params.installedBrowsers,
        isIfaLimitAdTrackingEnabled = params.isIfaLimitAdTrackingEnabled.toString(),
        mcc = params.mcc,
        mnc = params.mnc,
        timeZone = params.timeZone
    )
}
