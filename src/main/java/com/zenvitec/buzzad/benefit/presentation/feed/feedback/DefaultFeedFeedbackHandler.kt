/*
 * Builds the feed's base-reward notification view and, when a bridge-point base reward arrives,
 * opens a bottom sheet hosting the bridge-point fragment; this is the default implementation of
 * FeedFeedbackHandler.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.bridgepoint.BridgePointBottomSheetFragmentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheet
import java.util.Locale

class DefaultFeedFeedbackHandler : FeedFeedbackHandler {

    override fun getBaseRewardNotificationView(context: Context, reward: Int): View {
        // The view is inflated with a null parent, so the layout's root layout params are not
        // applied and the caller must attach the returned view.
        val view = LayoutInflater.from(context).inflate(R.layout.bz_view_feed_notification, null)
        val titleView: TextView = view.findViewById(R.id.notificationTitle)
        val titleString = context.getString(R.string.bz_feed_base_reward_banner_notification_caption)
        // Locale.ROOT keeps the formatted reward independent of the device locale; the reward is
        // passed as the format argument of the caption string.
        titleView.text = String.format(Locale.ROOT, titleString, reward)
        return view
    }

    override fun onBridgePointBaseRewardReceived(context: Context, reward: Int) {
        ZenvitecBottomSheet.startActivity(
            context,
            BridgePointBottomSheetFragmentProvider::class.java,
            null,
            true
        )
    }
}
