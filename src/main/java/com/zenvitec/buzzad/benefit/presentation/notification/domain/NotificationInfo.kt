/*
 * Mutable notification data: a required user profile, plus an icon and a config entry that start
 * null and can be set later.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.domain

import android.graphics.Bitmap

import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfigEntry
import com.zenvitec.buzzad.benefit.core.models.UserProfile

data class NotificationInfo(
    var userProfile: UserProfile,
    var iconBitmap: Bitmap? = null,
    var pushRemoteConfigEntry: PushRemoteConfigEntry? = null,
)
