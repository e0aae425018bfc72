package com.zenvitec.lib.apiclient.feature.session

import com.zenvitec.buzzcore.utils.params.annotation.Key
import com.zenvitec.buzzcore.utils.params.annotation.Params

@Params(path = "/v1/sessions")
data class SessionRequest(
    @Key("ad_id")
    val adId: String?,
    @Key("app_id")
    val appId: String?,
    @Key("device_name")
    val deviceName: String?,
    @Key("locale")
    val locale: String?,
    @Key("resolution")
    val resolution: String?,
    @Key("user_id")
    val userId: String?
)
