/*
 * Gathers the values for the device init request. @Params ties the class to the "/init" path, and
 * @Key gives each field its parameter name. Every field is a mutable, nullable string that
 * defaults to null, so an instance can start empty and be filled one field at a time. Only ifa and
 * unit_device_token carry @Required.
 */
package com.zenvitec.buzzscreen.sdk.device.data.model

import com.zenvitec.buzzcore.utils.params.annotation.Key
import com.zenvitec.buzzcore.utils.params.annotation.Params
import com.zenvitec.buzzcore.utils.params.annotation.Required

@Params(path = "/init")
data class InitDeviceParams(

    @Key("ifa")
    @Required
    var ifa: String? = null,

    @Key("unit_device_token")
    @Required
    var unitDeviceToken: String? = null,

    @Key("address")
    var address: String? = null,

    @Key("app_version_code")
    var appVersionCode: String? = null,

    @Key("carrier")
    var carrier: String? = null,

    @Key("device_name")
    var deviceName: String? = null,

    @Key("resolution")
    var resolution: String? = null,

    @Key("sdk_version")
    var sdkVersion: String? = null,

    @Key("sex")
    var sex: String? = null,

    @Key(PACKAGE_NAME_KEY)
    var packageName: String? = null,

    @Key(APP_ID_KEY)
    var appId: String? = null,

    @Key(UNIT_ID_KEY)
    var unitId: String? = null,

    @Key(YEAR_OF_BIRTH_KEY)
    var yearOfBirth: String? = null,

    @Key(IS_IN_BATTERY_OPTIMIZATION_KEY)
    var isInBatteryOptimizations: String? = null,

    @Key(IS_BACKGROUND_RESTRICTED_KEY)
    var isBackgroundRestricted: String? = null,

    @Key(HAS_OVERLAY_PERMISSION_KEY)
    var hasOverlayPermission: String? = null,
) {

    /**
     * These constants are private, so their key strings can be used only within this class. Seven
     * of the sixteen keys come from here, and the other nine are written inline.
     */
    companion object {
        private const val PACKAGE_NAME_KEY = "package"
        private const val APP_ID_KEY = "app_id"
        private const val UNIT_ID_KEY = "unit_id"
        private const val YEAR_OF_BIRTH_KEY = "year_of_birth"
        private const val IS_IN_BATTERY_OPTIMIZATION_KEY = "is_in_battery_optimizations"
        private const val IS_BACKGROUND_RESTRICTED_KEY = "is_background_restricted"
        private const val HAS_OVERLAY_PERMISSION_KEY = "has_overlay_permission"
    }
}
