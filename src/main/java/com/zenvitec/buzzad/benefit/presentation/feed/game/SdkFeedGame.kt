/*
 * Extends the feed game with an integration flag, application-level initialization, and
 * user-profile setup for an SDK-backed game.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.game

import android.app.Application
import com.zenvitec.buzzad.benefit.core.models.UserProfile

interface SdkFeedGame : FeedGame {
    val isIntegrated: Boolean
    fun init(application: Application)
    fun setProfile(userProfile: UserProfile)
}
