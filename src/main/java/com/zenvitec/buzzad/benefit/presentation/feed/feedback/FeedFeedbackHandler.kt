/*
 * Defines how the feed builds a base-reward notification view and reacts to bridge-point base
 * rewards.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.feedback

import android.content.Context
import android.view.View

interface FeedFeedbackHandler {
    fun getBaseRewardNotificationView(context: Context, reward: Int): View
    fun onBridgePointBaseRewardReceived(context: Context, reward: Int)
}
