/*
 * Handles broadcasts for push and reward notifications, with the intent action choosing one of
 * three branches in onReceive. The two open-feed actions go through startFeed. It either opens the
 * feed directly, or it first starts the app's launch activity and waits for the injected lifecycle
 * observer to emit an activity before opening the feed from it. The reward action shows a toast
 * and posts a system notification whose tap relaunches the app. Dependencies are injected at the
 * start of every onReceive, so the observer field can only be read after that call.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.zenvitec.buzzad.benefit.core.models.Notification
import com.zenvitec.buzzad.benefit.notification.R
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.presentation.notification.bi.PushEventTracker
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponentProvider
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PushNotificationReceiver : BroadcastReceiver() {
    /**
     * Read only by the feed-start paths: its isResumed flag picks the route, and its
     * publishSubject supplies the activity the feed is opened from.
     */
    @Inject
    lateinit var launchActivityLifecycleObserver: LaunchActivityLifecycleObserver

    private val logTag = "PushNotiReceiver"
    /**
     * Fallback id when an ACTION_OPEN_FEED intent has no EXTRA_NOTIFICATION_ID, so
     * dismissNotification then cancels this id.
     */
    private val defaultNotificationId = 5000

    /**
     * Injection must come first because startFeed reads the lateinit observer, which throws if
     * accessed uninjected; the cast also throws if the provider map holds no PushComponentProvider
     * under that key.
     */
    override fun onReceive(context: Context, intent: Intent) {
        (Injection.providerMap["BuzzAdBenefit"] as PushComponentProvider).pushComponent.inject(this)

        // A null or unknown action matches no branch, so the broadcast is ignored after injection.
        when (intent.action) {
            ACTION_OPEN_FEED -> {
                val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, defaultNotificationId)
                startFeed(context, intent)
                // The feed is started before the notification is cancelled, and dismissal also
                // broadcasts ACTION_CLOSE_SYSTEM_DIALOGS to collapse the notification shade.
                dismissNotification(context, notificationId)
                trackPushClick()
            }
            ACTION_OPEN_FEED_FROM_SERVICE -> {
                // Unlike ACTION_OPEN_FEED, no notification is cancelled here, and a different
                // click event type is tracked.
                startFeed(context, intent)
                trackServiceNotificationClick()
            }
            ACTION_SHOW_REWARD_NOTIFICATION -> {
                val rewardNotificationConfig =
                    intent.getSerializableExtra(EXTRA_REWARD_NOTIFICATION_CONFIG) as? RewardNotificationConfig
                val reward = intent.getIntExtra(EXTRA_REWARD, 0)

                // Both a config and a positive reward are required; a missing EXTRA_REWARD
                // defaults to 0, so reward 0 or -3 shows nothing, while reward 120 formats the
                // template with 120.
                if (rewardNotificationConfig != null && reward > 0) {
                    val textMessage =
                        context.getString(R.string.bz_notiplus_reward_notification_message_template, reward)
                    Toast.makeText(context, textMessage, Toast.LENGTH_LONG).show()
                    showNotification(
                        context,
                        rewardNotificationConfig.notificationId,
                        textMessage,
                        rewardNotificationConfig.iconResourceId,
                        rewardNotificationConfig.importance,
                    )
                }
            }
        }
    }

    private fun showNotification(
        context: Context,
        notificationId: Int,
        textMessage: String,
        iconResourceId: Int,
        importance: Notification.Importance,
    ) {
        // Channels are created before getChannelId is used, since on Android O and later a
        // notification posted to a nonexistent channel is not shown.
        NotificationChannelUpdater.createChannels(context)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Any earlier notification with this id is removed before the new one is posted under the
        // same id.
        notificationManager.cancel(notificationId)
        val pendingIntent = getLaunchPendingIntent(context)

        val notificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = NotificationChannelUpdater.getChannelId(context, importance)
            NotificationCompat.Builder(context, channelId)
        } else {
            // Before O there are no channels, so the importance argument is unused and default
            // priority is set instead.
            NotificationCompat.Builder(context)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        }
        notificationBuilder
            .setAutoCancel(true)
            .setContentText(textMessage)
            .setSmallIcon(iconResourceId)
            .setContentIntent(pendingIntent)

        val notification = notificationBuilder.build()
        notificationManager.notify(notificationId, notification)
    }

    private fun getLaunchPendingIntent(context: Context): PendingIntent? {
        return getLaunchIntent(context)?.let {
            // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for the
            // same launch intent, and FLAG_IMMUTABLE keeps it unmodifiable by the sender it is
            // handed to.
            PendingIntent.getActivity(
                context,
                0,
                it,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }
    }

    private fun getLaunchIntent(context: Context): Intent? {
        // Returns null when the package declares no launcher activity.
        return context.packageManager.getLaunchIntentForPackage(context.packageName)
    }

    private fun startFeed(context: Context, intent: Intent) {
        BuzzLog.d(logTag, "BuzzAdPush. startFeed")
        // The detour is taken only when the intent asks for it and the launch activity is not
        // resumed; for example, with the flag true but that activity already in the foreground,
        // the feed opens directly.
        if (isOpenFeedFromLaunchActivity(intent) && !launchActivityLifecycleObserver.isResumed) {
            startFeedFromLaunchActivity(context, intent)
        } else {
            this.startFeedActivity(context, intent)
        }
    }

    /**
     * The feed is opened from the emitted activity, not the receiver context. If no activity is
     * emitted within the window, the stream completes and the feed never opens, and errors are
     * only logged.
     */
    private fun startFeedFromLaunchActivity(context: Context, intent: Intent) {
        BuzzLog.d(logTag, "BuzzAdPush. startFeedFromLaunchActivity")
        context.startActivity(getLaunchIntent(context))
        // Wait up to 5 seconds for the launch activity, then open the feed on top of it
        launchActivityLifecycleObserver.publishSubject
                .take(5L, TimeUnit.SECONDS)
                .take(1)
                .subscribe(
                    { activity -> startFeedActivity(activity, intent) },
                    { throwable ->
                        BuzzLog.e(logTag, throwable)
                    },
                )
    }

    private fun startFeedActivity(context: Context, intent: Intent) {
        BuzzLog.d(logTag, "BuzzAdPush. startFeedActivity")
        // Without EXTRA_FEED_UNIT_ID nothing is opened, and the entry point passed on is null when
        // EXTRA_BUNDLE is absent.
        getFeedUnitId(intent)?.let {
            FeedHandler(context, it)
                .startFeedActivity(context, getEntryPoint(intent))
        }
    }

    private fun getFeedUnitId(intent: Intent): String? {
        return intent.getStringExtra(EXTRA_FEED_UNIT_ID)
    }

    private fun getEntryPoint(intent: Intent): EntryPoint? {
        val bundle = intent.getBundleExtra(EXTRA_BUNDLE)
        if (bundle != null) {
            // The bundle needs a class loader that can load EntryPoint for getParcelable to
            // unmarshal it.
            bundle.classLoader = EntryPoint::class.java.classLoader
            return bundle.getParcelable(EXTRA_ENTRY_POINT)
        }
        return null
    }

    private fun isOpenFeedFromLaunchActivity(intent: Intent): Boolean {
        // An absent extra reads as false, so the feed then opens directly.
        return intent.getBooleanExtra(EXTRA_OPEN_FEED_FROM_LAUNCH_ACTIVITY, false)
    }

    private fun dismissNotification(context: Context, notificationId: Int) {
        NotificationManagerCompat.from(context).cancel(notificationId)
        context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
    }

    /**
     * Each call creates a new PushEventTracker, and the two tracking methods differ only in event
     * type.
     */
    private fun trackPushClick() {
        PushEventTracker().trackEvent(
            PushEventTracker.EventType.PUSH_CLICK,
            PushEventTracker.EventName.FEED_ENTRY,
        )
    }

    private fun trackServiceNotificationClick() {
        PushEventTracker().trackEvent(
            PushEventTracker.EventType.PUSH_SERVICE_NOTI_CLICK,
            PushEventTracker.EventName.FEED_ENTRY,
        )
    }

    /**
     * These action and extra strings must match exactly what senders put in their intents;
     * changing one silently stops that branch or extra from being found.
     */
    companion object {
        const val ACTION_OPEN_FEED = "com.zenvitec.buzzad.benefit.presentation.notification.ACTION_OPEN_FEED"
        const val ACTION_OPEN_FEED_FROM_SERVICE = "com.zenvitec.buzzad.benefit.presentation.notification.ACTION_OPEN_FEED_FROM_SERVICE"
        const val ACTION_SHOW_REWARD_NOTIFICATION = "com.zenvitec.buzzad.benefit.presentation.notification.ACTION_SHOW_REWARD_NOTIFICATION"

        const val EXTRA_NOTIFICATION_ID = "com.zenvitec.buzzad.benefit.presentation.notification.EXTRA_NOTIFICATION_ID"
        const val EXTRA_REWARD_NOTIFICATION_CONFIG = "com.zenvitec.buzzad.benefit.presentation.notification.EXTRA_REWARD_NOTIFICATION_CONFIG"
        const val EXTRA_REWARD = "com.zenvitec.buzzad.benefit.presentation.notification.EXTRA_REWARD"
        const val EXTRA_FEED_UNIT_ID = "com.zenvitec.buzzad.benefit.presentation.notification.EXTRA_FEED_UNIT_ID"
        const val EXTRA_OPEN_FEED_FROM_LAUNCH_ACTIVITY = "com.zenvitec.buzzad.benefit.presentation.notification.EXTRA_OPEN_FEED_FROM_LAUNCH_ACTIVITY"

        const val EXTRA_ENTRY_POINT = "com.zenvitec.buzzad.benefit.presentation.notification.EXTRA_ENTRY_POINT"
        const val EXTRA_BUNDLE = "com.zenvitec.buzzad.benefit.presentation.notification.EXTRA_BUNDLE"
    }
}
