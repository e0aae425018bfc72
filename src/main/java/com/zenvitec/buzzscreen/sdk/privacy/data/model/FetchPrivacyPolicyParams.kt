/*
 * Request parameters for fetching the privacy policy; @Key gives each field's wire name, and
 * @Params sets the request path.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.model

import com.zenvitec.buzzcore.utils.params.annotation.Key
import com.zenvitec.buzzcore.utils.params.annotation.Params

@Params(path = "/policies/privacy")
data class FetchPrivacyPolicyParams(
    @Key("app_id")
    var appId: String? = null,
    @Key("unit_id")
    var unitId: String? = null,
    @Key("country")
    var country: String? = null
)
