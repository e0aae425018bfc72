/*
 * Opens feed-related pages from a caller's Context. One method sends an implicit view intent to an
 * external point-history web page, and the other hands off to InquiryManager for the given unit.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.zenvitec.buzzad.benefit.util.InquiryManager

import javax.inject.Inject

class FeedNavigator @Inject constructor() {

    fun openNaverpayPointHistoryPage(context: Context) {
        val uri =
            Uri.parse("https://m.pay.naver.com/o/point?tabMenu=POINT_TOTAL")
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        // startActivity throws ActivityNotFoundException if no installed app can handle the view
        // intent.
        context.startActivity(intent)
    }

    fun showInquiryPage(
        context: Context,
        unitId: String,
    ) {
        InquiryManager.showInquiryPage(context, unitId)
    }
}
