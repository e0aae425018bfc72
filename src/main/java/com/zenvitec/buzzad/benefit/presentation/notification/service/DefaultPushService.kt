/*
 * Supplies the concrete foreground notification for the push service. On Android O and later it
 * first registers a low-importance channel, then builds a low-priority notification with the app
 * icon, a fixed title and text, and a tap action from PushService. PushService calls
 * buildForegroundNotification from onStartCommand, so the channel is registered before the
 * notification is posted to it.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.zenvitec.buzzad.benefit.notification.R

class DefaultPushService : PushService() {
    @SuppressLint("ObsoleteSdkInt")
    override fun buildForegroundNotification(context: Context): Notification {
        // Channels only exist from API 26; on older versions the builder ignores the channel ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerNotificationChannel()
        }
        return NotificationCompat.Builder(context, NOTI_CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(context.getText(R.string.bzv_push_default_service_title))
            .setContentText(context.getText(R.string.bzv_push_default_service_text))
            .setContentIntent(getFeedPendingIntent(false))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setShowWhen(false)
            .build()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun buildNotificationChannel(): NotificationChannel {
        val notificationChannel = NotificationChannel(
            NOTI_CHANNEL_ID,
            NOTI_CHANNEL_ID, // channel's name
            NotificationManager.IMPORTANCE_LOW
        )
        notificationChannel.setShowBadge(false)
        return notificationChannel
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun registerNotificationChannel() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationChannel = buildNotificationChannel()
        // Registering an ID that already exists does not reset the importance the user chose, so
        // calling this on every start keeps user settings.
        notificationManager.createNotificationChannel(notificationChannel)
    }

    companion object {
        private const val NOTI_CHANNEL_ID = "PushService"
    }
}
