package com.zenvitec.buzzad.benefit.presentation.notification

import com.zenvitec.buzzad.benefit.core.models.Notification
import java.io.Serializable

/**
 * How the "points received" notification is posted.
 */
class RewardNotificationConfig @JvmOverloads constructor(
    val notificationId: Int,
    val iconResourceId: Int,
    val importance: Notification.Importance = Notification.Importance.Default
) : Serializable
