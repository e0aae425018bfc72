/*
 * Holds the fields of one simple tracking event for ParamsBuilder to turn into request parameters.
 * Each field is tagged with the key it is sent under and with whether it is required.
 */
package com.zenvitec.buzzscreen.sdk.tracker.data.model

import com.zenvitec.buzzcore.utils.params.annotation.Key
import com.zenvitec.buzzcore.utils.params.annotation.Params
import com.zenvitec.buzzcore.utils.params.annotation.Required

/**
 * Only eventName must be passed at construction. The other Required fields still default to null,
 * and the var fields can be set after creation, so callers fill them in before sending.
 */
@Params(path = "/event")
data class SendSimpleEventParams (
    @Key("event_name")
    @Required
    val eventName: String,
    @Key("carrier")
    @Required
    var carrier: String? = null,
    @Key("device_name")
    @Required
    val deviceName: String? = null,
    @Key("device_os")
    @Required
    val deviceOs: String? = null,
    @Key("device_timestamp")
    @Required
    val deviceTimeStamp: String? = null,
    @Key("ifa")
    @Required
    val ifa: String? = null,
    @Key("package")
    @Required
    var packageName: String? = null,
    @Key("resolution")
    @Required
    var resolution: String? = null,
    @Key("sdk_version")
    @Required
    var sdkVersion: String? = null,
    //====================== Optional fields ================
    @Key("unit_id")
    var unitId: String? = null,
    @Key("app_id")
    var appId: String? = null,
    @Key("device_id")
    var deviceId: String? = null,
    @Key("region")
    var region: String? = null,
    @Key("sex")
    var sex: String? = null,
    @Key("unit_device_token")
    var unitDeviceToken: String? = null,
    @Key("year_of_birth")
    var yearOfBirth: String? = null
)
