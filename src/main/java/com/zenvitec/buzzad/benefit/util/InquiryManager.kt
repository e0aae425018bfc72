/*
 * Opens the inquiry web page for an ad unit in an external viewer, building the URL from the
 * core's appId and user profile.
 */
package com.zenvitec.buzzad.benefit.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.InquiryUrlBuilder

class InquiryManager {
    companion object {

        @JvmStatic
        fun showInquiryPage(context: Context, unitId: String) {
            val appId = BuzzAdBenefitBase.getInstance().core.appId
            val userProfile = BuzzAdBenefitBase.getInstance().core.userProfile
            val url = InquiryUrlBuilder.buildPageUrl(context, unitId, appId, userProfile)
            // A null URL is only logged and no page opens; the log message names an unset user
            // profile as the cause.
            url?.let {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                // Needed when the given context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } ?: run {
                Log.e(TAG, "User Profile must be set before using Inquiry Page")
            }
        }

        private const val TAG = "InquiryManager"
    }
}
