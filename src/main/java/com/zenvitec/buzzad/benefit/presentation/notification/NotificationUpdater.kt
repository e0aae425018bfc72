package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import android.graphics.Bitmap
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfigEntry

/**
 * Responsible for update or execute notification.
 */
interface NotificationUpdater {

    /**
     * Update notification.
     */
    fun update(
        context: Context,
        pushNotificationModel: PushRemoteConfigEntry,
        largeIconBitmap: Bitmap?,
        notificationConfig: NotificationConfig
    )

}
