/*
 * Parameters for posting the consent choice to the same path the fetch uses; of the three fields,
 * only isConsented is marked @Required.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.model

import com.zenvitec.buzzcore.utils.params.annotation.Key
import com.zenvitec.buzzcore.utils.params.annotation.Params
import com.zenvitec.buzzcore.utils.params.annotation.Required

@Params(path = "/policies/privacy")
data class PostPrivacyPolicyParams(
    @Key("isConsented")
    @Required
    var isConsented: Boolean? = null,
    @Key("sessionKey")
    var sessionKey: String? = null,
    @Key("deviceId")
    var deviceId: String? = null
)
