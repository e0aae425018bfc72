/*
 * Posts a push notification on the channel matching the configured importance and records a
 * feed-entry event afterward. update creates the channels first, then buildNotification assembles
 * the title, text, icons and priority. createContentIntent wraps a broadcast to
 * PushNotificationReceiver that carries the notification id, feed unit id, launch flag, a PUSH
 * EntryPoint and any extra entries. The config's notification id is the key used to post, so an
 * equal id replaces an earlier notification.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.core.models.Notification
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfigEntry
import com.zenvitec.buzzad.benefit.notification.R
import com.zenvitec.buzzad.benefit.presentation.ZenvitecTheme
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.presentation.notification.bi.PushEventTracker
import com.zenvitec.buzzresource.toBitmap
import com.zenvitec.lib.BuzzLog

class DefaultNotificationUpdater : NotificationUpdater {

    val TAG: String = "DefaultNotificationUpdater"

    /**
     * Devices before Android 8 use this priority, while newer ones apply the channel's importance,
     * so both follow the same importance value. Anything other than High or Low maps to default.
     */
    private fun toPriority(importance: Notification.Importance) = when (importance) {
        Notification.Importance.High -> NotificationCompat.PRIORITY_HIGH
        Notification.Importance.Low -> NotificationCompat.PRIORITY_LOW
        else -> NotificationCompat.PRIORITY_DEFAULT
    }

    internal fun buildNotification(
        context: Context,
        pushNotificationModel: PushRemoteConfigEntry,
        largeIconBitmap: Bitmap?,
        config: NotificationConfig
    ): android.app.Notification {
        val intent = createContentIntent(context, config)
        val channelId =
            NotificationChannelUpdater.getChannelId(context, config.importance)
        val priority = toPriority(config.importance)
        // Used as the large icon only when no bitmap is passed, and it is null if the drawable
        // cannot be loaded.
        val fallBackIcon = ContextCompat.getDrawable(context, ZenvitecTheme().getZenvitecRewardIcon(context))?.toBitmap()

        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(getIconResourceId(config))
            .setLargeIcon(largeIconBitmap ?: fallBackIcon)
            .setContentTitle(pushNotificationModel.title)
            .setContentText(pushNotificationModel.description)
            .setPriority(priority)
            .setAutoCancel(true)
            .setContentIntent(intent)
            .build()
    }

    internal fun getIconResourceId(config: NotificationConfig): Int {
        // A non-positive id, such as 0 for an unset resource, falls back to the library
        // alarm-clock icon.
        if (config.iconResourceId > 0) {
            return config.iconResourceId
        } else {
            return R.drawable.benefit_notiplus_icon_alarm_clock
        }
    }

    internal fun getNotificationManagerCompat(context: Context): NotificationManagerCompat {
        return NotificationManagerCompat.from(context)
    }

    override fun update(
        context: Context,
        pushNotificationModel: PushRemoteConfigEntry,
        largeIconBitmap: Bitmap?,
        notificationConfig: NotificationConfig
    ) {
        BuzzLog.d(TAG, "BuzzAdPush update")

        // Channels must exist before posting on Android 8 and later, and existing ones are left
        // untouched.
        NotificationChannelUpdater.createChannels(context)
        val notificationManagerCompat = getNotificationManagerCompat(context)
        val notification =
            buildNotification(context, pushNotificationModel, largeIconBitmap, notificationConfig)
        notificationManagerCompat.notify(notificationConfig.notificationId, notification)

        trackFeedEntry()
    }

    private fun createContentIntent(
        context: Context,
        config: NotificationConfig
    ): PendingIntent {
        val intent = Intent(context, PushNotificationReceiver::class.java)

        val extra = config.extra

        val bundle = Bundle()
        bundle.putParcelable(PushNotificationReceiver.EXTRA_ENTRY_POINT, EntryPoint(EntryPoint.Type.PUSH))

        intent.action = PushNotificationReceiver.ACTION_OPEN_FEED
        intent.putExtra(PushNotificationReceiver.EXTRA_NOTIFICATION_ID, config.notificationId)
        intent.putExtra(PushNotificationReceiver.EXTRA_FEED_UNIT_ID, config.feedUnitId)
        intent.putExtra(PushNotificationReceiver.EXTRA_OPEN_FEED_FROM_LAUNCH_ACTIVITY, config.isOpenFeedFromLaunchActivity)
        intent.putExtra(PushNotificationReceiver.EXTRA_BUNDLE, bundle)
        // Extras are added after the fixed keys, so an extra with the same name overwrites that
        // fixed value.
        if (null != extra) {
            for (key in extra.keys) {
                intent.putExtra(key, extra[key])
            }
        }

        // PendingIntent matching ignores extras, so with request code 0 and the same action each
        // call matches earlier ones. FLAG_CANCEL_CURRENT replaces them so this intent's extras are
        // used, and FLAG_IMMUTABLE keeps the sender from altering them.
        return PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun trackFeedEntry() {
        val pushEventTracker = PushEventTracker()

        pushEventTracker.trackEvent(
            PushEventTracker.EventType.PUSH_NOTIFY,
            PushEventTracker.EventName.FEED_ENTRY
        )
    }
}
