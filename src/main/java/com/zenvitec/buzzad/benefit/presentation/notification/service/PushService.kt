/*
 * Base foreground service that keeps a persistent notification whose tap opens the benefit feed.
 * When started, onStartCommand asks the subclass for a notification and promotes itself to
 * foreground under a fixed ID. Subclasses use getFeedPendingIntent for the tap action, which reads
 * the feed unit ID from the global BuzzAdBenefitBase config and wraps it in a broadcast to
 * PushNotificationReceiver. Binding is not supported.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.presentation.notification.PushNotificationReceiver
import com.zenvitec.lib.BuzzLog

abstract class PushService : Service() {

    private fun getFeedUnitId(): String {
        // A missing FeedConfig and a null unitId both land in the catch, so callers see one
        // IllegalStateException rather than a NullPointerException.
        return try {
            BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig::class.java)?.unitId!!
        } catch (throwable: Throwable) {
            throw IllegalStateException("Can't find feed unit id.")
        }
    }

    abstract fun buildForegroundNotification(context: Context): Notification

    private fun createFeedIntent(feedUnitId: String, openFeedFromLaunchActivity: Boolean): Intent {
        val bundle = Bundle().apply {
            putParcelable(PushNotificationReceiver.EXTRA_ENTRY_POINT, EntryPoint(EntryPoint.Type.PUSH_SERVICE_NOTI))
        }
        return Intent(this, PushNotificationReceiver::class.java).apply {
            action = PushNotificationReceiver.ACTION_OPEN_FEED_FROM_SERVICE
            putExtra(PushNotificationReceiver.EXTRA_FEED_UNIT_ID, feedUnitId)
            putExtra(PushNotificationReceiver.EXTRA_OPEN_FEED_FROM_LAUNCH_ACTIVITY, openFeedFromLaunchActivity)
            putExtra(PushNotificationReceiver.EXTRA_BUNDLE, bundle)
        }
    }

    protected fun getFeedPendingIntent(openFeedFromLaunchActivity: Boolean): PendingIntent {
        // Request code 0 together with the same receiver and action identify one PendingIntent, so
        // FLAG_UPDATE_CURRENT overwrites its extras on each call instead of creating a second one.
        return PendingIntent.getBroadcast(
            this,
            0,
            createFeedIntent(getFeedUnitId(), openFeedFromLaunchActivity),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        BuzzLog.d(tag, "onStartCommand() flags = $flags, startId = $startId")
        val context = applicationContext
        // A service started through startForegroundService must call startForeground within a
        // short time limit, or the system fails it.
        startForeground(ID, buildForegroundNotification(context))
        // Lets the system recreate the service after killing it.
        return START_STICKY
    }

    companion object {
        private val tag = PushService::class.java.simpleName

        internal const val ID = 125131
    }
}
