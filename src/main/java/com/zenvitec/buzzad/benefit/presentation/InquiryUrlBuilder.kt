package com.zenvitec.buzzad.benefit.presentation

import android.content.Context
import android.net.Uri
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.VersionContext
import com.zenvitec.buzzad.benefit.core.models.UserProfile

/**
 * The inquiry page of a unit for the current user; null while the user is not known.
 */
object InquiryUrlBuilder {
    @JvmStatic
    fun buildPageUrl(context: Context, unitId: String, appId: String, userProfile: UserProfile?): String? {
        val userId = userProfile?.userId ?: return null
        return Uri.parse(BuzzAdBenefitCore.getBaseUrl()).buildUpon()
            .appendPath("inquiry")
            .appendQueryParameter("app_id", appId)
            .appendQueryParameter("unit_id", unitId)
            .appendQueryParameter("unit_device_token", userId)
            .appendQueryParameter("ifa", userProfile.adId ?: "")
            .appendQueryParameter("package_name", context.packageName)
            .appendQueryParameter("sdk_version", VersionContext.SDK_VERSION)
            .build().toString()
    }
}
