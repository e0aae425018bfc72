/*
 * Manages the three notification channels, high, default and low importance, used for push
 * notifications on Android 8 and later. createChannels registers each one if absent, and
 * getChannelId maps a notification importance to the id of the matching channel. Both read the
 * same string resources, so the ids stay aligned.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.zenvitec.buzzad.benefit.core.models.Notification
import com.zenvitec.buzzad.benefit.notification.R

internal object NotificationChannelUpdater {
    private fun createChannel(
        context: Context,
        channelId: String,
        channelName: String,
        importance: Int
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(NotificationManager::class.java) ?: return

            // An existing channel is kept as is, because the system does not let an app change a
            // channel's importance after creation and the user may have edited it.
            var notificationChannel = notificationManager.getNotificationChannel(channelId)
            if (notificationChannel == null) {
                // create newly channel
                notificationChannel =
                    NotificationChannel(channelId, channelName, importance)

                // disable the app icon badge.
                notificationChannel.setShowBadge(false)

                notificationManager.createNotificationChannel(notificationChannel)
            }
        }
    }

    /**
     * Repeated calls add nothing once the channels exist, and below Android 8 the call does
     * nothing.
     */
    fun createChannels(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(
                context,
                context.getString(R.string.bz_notiplus_channel_high),
                context.getString(R.string.bz_notiplus_channel_name_high),
                NotificationManager.IMPORTANCE_HIGH
            )

            createChannel(
                context,
                context.getString(R.string.bz_notiplus_channel_default),
                context.getString(R.string.bz_notiplus_channel_name_default),
                NotificationManager.IMPORTANCE_DEFAULT
            )

            createChannel(
                context,
                context.getString(R.string.bz_notiplus_channel_low),
                context.getString(R.string.bz_notiplus_channel_name_low),
                NotificationManager.IMPORTANCE_LOW
            )
        }
    }

    /**
     * Importance values other than High and Low map to the default channel.
     */
    fun getChannelId(context: Context, importance: Notification.Importance) = when (importance) {
        Notification.Importance.High -> context.getString(R.string.bz_notiplus_channel_high)
        Notification.Importance.Low -> context.getString(R.string.bz_notiplus_channel_low)
        else -> context.getString(R.string.bz_notiplus_channel_default)
    }

}
