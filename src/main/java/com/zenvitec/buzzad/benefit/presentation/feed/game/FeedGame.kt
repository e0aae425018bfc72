/*
 * Describes a game the feed can start, check for availability, and badge with a count.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.game

import android.app.Activity
import io.reactivex.Single

/**
 *  Game support
 */
interface FeedGame {
    fun start(activity: Activity)

    val isAvailable: Boolean
    val notificationCount: Single<Int>
}
