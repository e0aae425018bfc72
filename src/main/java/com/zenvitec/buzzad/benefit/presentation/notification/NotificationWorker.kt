/*
 * Runs as a WorkManager RxWorker that decides whether to show, clear or skip a notification.
 * createWork first polls briefly for a session key. It then asks PushRepository whether to notify
 * or to clear. To notify, it preloads a feed ad and checks it, picks the remote config entry for
 * the current hour, loads that entry's icon with Picasso into a shared NotificationInfo, and hands
 * the result to NotificationUpdater. Each stage is a Single chained with flatMapSingle, so a
 * failure at any stage skips the rest. Subclasses supply the NotificationConfig that holds the
 * notification id and the feed unit id.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.app.NotificationManagerCompat
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfig
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfigEntry
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.notification.domain.NotificationInfo
import com.zenvitec.lib.BuzzLog
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Dependencies can be injected through this primary constructor; the secondary constructor below
 * wires in the defaults.
 */
abstract class NotificationWorker constructor(private val context: Context,
                                              workerParams: WorkerParameters,
                                              private val authManager: AuthManager,
                                              private val notificationUpdater: NotificationUpdater,
                                              private val pushRepository: PushRepository) : RxWorker(context, workerParams) {
    /**
     * Internal so that SessionKeyMapper can reuse it as the log tag for the polling checks.
     */
    internal val tag = "NotificationWorker"
    // Picasso holds targets weakly, so the icon target is kept here while it loads.
    private var iconTarget: Target? = null

    /**
     * This two-argument form matches what WorkManager's default worker factory looks up. It reads
     * its dependencies from BuzzAdBenefitBase.getInstance(), so that instance has to be available
     * when the worker is built.
     */
    constructor(context: Context, workerParams: WorkerParameters) : this(
            context,
            workerParams,
            BuzzAdBenefitBase.getInstance().core.authManager,
            DefaultNotificationUpdater(),
            PushRepository(PreferenceStore(context, BuzzAdBenefitBase.getInstance().core.appId), PushHourParser(context)))

    /**
     * Called again for the feed unit id, the notification id and each update, so it should return
     * consistent values within one run.
     */
    abstract fun getNotificationConfig(): NotificationConfig

    /**
     * Callback for loadBitmap; prepareIcon treats both outcomes as success.
     */
    interface ImageLoadListener {
        fun onSuccess(bitmap: Bitmap)
        fun onError()
    }

    /**
     * Stores the loaded icon in info. A missing icon URL or a failed load still emits true, so the
     * notification goes out without an icon. Only a missing config entry fails this stage.
     */
    private fun prepareIcon(info: NotificationInfo): Single<Boolean> {
        return Single.create { emitter: SingleEmitter<Boolean> ->
            val pushRemoteConfigEntry: PushRemoteConfigEntry? = info.pushRemoteConfigEntry
            if (pushRemoteConfigEntry != null) {
                loadBitmap(pushRemoteConfigEntry.icon, object : ImageLoadListener {
                    override fun onSuccess(bitmap: Bitmap) {
                        // Set before emitting so that updateNotification, the next stage in
                        // createWork, can read the bitmap.
                        info.iconBitmap = bitmap
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(true)
                        }
                    }

                    override fun onError() {
                        BuzzLog.d(tag, "PushRemoteConfigEntry does not have icon.")
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(true)
                        }
                    }
                })
            } else if (!emitter.isDisposed) {
                emitter.onError(IllegalStateException("BuzzAdPush fail to load icon bitmap"))
            }
        }
    }

    /**
     * A null URL reports failure at once, without calling Picasso.
     */
    private fun loadBitmap(url: String?, listener: ImageLoadListener) {
        if (url == null) {
            listener.onError()
            return
        }
        val target: Target = object : Target {
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                BuzzLog.e(tag, "Failed to fetch bitmap.")
                listener.onError()
            }

            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                listener.onSuccess(bitmap)
            }
        }
        // Each call replaces the target held from the previous call.
        iconTarget = target
        Picasso.get().load(url).into(target)
    }

    /**
     * Fails with an IllegalStateException when there is no stored config or no entry for the
     * current hour. Either way, createWork skips the notification.
     */
    private fun requestPushRemoteConfigEntry(): Single<PushRemoteConfigEntry> {
        return Single.create { emitter: SingleEmitter<PushRemoteConfigEntry> ->
            val pushRemoteConfig: PushRemoteConfig? = loadPushRemoteConfig()
            BuzzLog.d(tag, "BuzzAdPush requestNotification pushRemoteConfig = $pushRemoteConfig")
            if (pushRemoteConfig != null) {
                // The hour comes from Calendar in the device's default time zone, in the range
                // 0–23, for example 21 at 21:30 local time.
                val pushRemoteConfigEntity: PushRemoteConfigEntry? = pushRemoteConfig.getPushRemoteConfigEntity(Calendar.getInstance()[Calendar.HOUR_OF_DAY])
                if (pushRemoteConfigEntity != null) {
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(pushRemoteConfigEntity)
                    }
                } else {
                    if (!emitter.isDisposed) {
                        emitter.onError(IllegalStateException("BuzzAdPush pushRemoteConfigEntity is empty"))
                    }
                }
            } else {
                if (!emitter.isDisposed) {
                    emitter.onError(IllegalStateException("BuzzAdPush pushRemoteConfig is empty"))
                }
            }
        }
    }

    fun loadPushRemoteConfig(): PushRemoteConfig? {
        return pushRepository.pushRemoteConfig
    }

    // Polls every 100 ms, at most TOTAL_TRY_TIMES times, until a session key is available
    private fun waitForSessionKey(): Observable<Boolean> {
        BuzzLog.d(tag, "BuzzAdPush waitSessionKeyProcess")
        // This flag is shared between the two helpers. SessionKeyChecker sets it when it finds a
        // key, and SessionKeyPredicate reads it to stop further ticks.
        val ref = Ref.BooleanRef()
        ref.element = false
        // The first tick comes after 100 ms, so 20 ticks bound the wait at about 2 s. A found key
        // yields exactly one true, and the next tick ends the stream. With no key, the stream
        // completes without emitting anything.
        return Observable.interval(100, 100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .take(TOTAL_TRY_TIMES)
                .takeWhile(SessionKeyPredicate(ref))
                .flatMap(SessionKeyMapper(this, ref))
    }

    /**
     * Completion, error and timeout all report Result.success(), so this method never hands
     * WorkManager a failure or a retry.
     */
    override fun createWork(): Single<Result> {
        return Single.create { emitter: SingleEmitter<Result> ->
            val userProfile: UserProfile = authManager.userProfile
            val info = NotificationInfo(userProfile)
            waitForSessionKey()
                    .flatMap {
                        // Reached only through the single true from the session-key wait. Without
                        // a key, nothing here runs and the chain simply completes.
                        if (pushRepository.needToNotify()) {
                            preloadFeed().toObservable()
                        } else if (pushRepository.needToClearNotification()) {
                            BuzzLog.d(tag, "BuzzAdPush createWork clearNotification")
                            val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
                            notificationManager.cancel(getNotificationConfig().notificationId)
                            Observable.empty()
                        } else Observable.empty()
                    }
                    .flatMapSingle { requestPushRemoteConfigEntry() }
                    .flatMapSingle { pushRemoteConfigEntry ->
                        info.pushRemoteConfigEntry = pushRemoteConfigEntry
                        prepareIcon(info)
                    }
                    .flatMapSingle {
                        BuzzLog.d(tag, "BuzzAdPush createWork updateNotification")
                        updateNotification(info)
                    }
                    .timeout(30, TimeUnit.SECONDS)
                    .subscribe({ result ->
                        BuzzLog.d(tag, "BuzzAdPush createWork onSuccess result $result")
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(Result.success())
                        }
                    }, { throwable ->
                        BuzzLog.d(tag, throwable.message.toString())
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(Result.success())
                        }
                    }, {
                        BuzzLog.d(tag, "BuzzAdPush createWork onCompleted")
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(Result.success())
                        }
                    })
        }
    }

    /**
     * Builds a FeedHandler for the config's feed unit. It succeeds only when the first preloaded
     * ad passes isValidNativeAd. A preload error or an incomplete ad ends the chain with an error.
     */
    private fun preloadFeed(): Single<Boolean> {
        return Single.create { emitter: SingleEmitter<Boolean> ->
            BuzzLog.d(tag, "BuzzAdPush preload")
            val feedHandler = FeedHandler(context, getNotificationConfig().feedUnitId)
            feedHandler.preload(object : FeedHandler.FeedPreloadListener {
                override fun onPreloaded() {
                    if (isValidNativeAd(feedHandler.getFirstNativeAd())) {
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(true)
                        }
                    } else {
                        if (!emitter.isDisposed) {
                            emitter.onError(IllegalStateException("BuzzAdPush onPreloaded Invalid NativeAd"))
                        }
                    }
                }

                override fun onError(adError: AdError) {
                    if (!emitter.isDisposed) {
                        emitter.onError(IllegalStateException("BuzzAdPush preloadNativeAd onError"))
                    }
                }
            })
        }
    }

    /**
     * Posts synchronously and emits true. If no config entry is set on info, it fails instead.
     */
    private fun updateNotification(info: NotificationInfo): Single<Boolean> {
        return Single.create { emitter: SingleEmitter<Boolean> ->
            val pushRemoteConfigEntry: PushRemoteConfigEntry? = info.pushRemoteConfigEntry
            if (pushRemoteConfigEntry != null) {
                postNotification(pushRemoteConfigEntry, info.iconBitmap)
                if (!emitter.isDisposed) {
                    emitter.onSuccess(true)
                }
            } else {
                if (!emitter.isDisposed) {
                    emitter.onError(IllegalStateException("BuzzAdPush ad is not valid"))
                }
            }
        }
    }

    /**
     * Stamps the last-notified time in PushRepository right after the updater call returns.
     */
    private fun postNotification(pushRemoteConfigEntry: PushRemoteConfigEntry, iconBitmap: Bitmap?) {
        notificationUpdater.update(context, pushRemoteConfigEntry, iconBitmap, getNotificationConfig())
        pushRepository.setLastNotifiedAt()
    }

    /**
     * All five checks must pass. For example, an ad with a title, description, click URL and CTA
     * but a reward of 0 is rejected. So is an ad with no creative, because clickUrl is then null.
     */
    private fun isValidNativeAd(nativeAd: NativeAd?): Boolean {
        if (nativeAd == null) {
            return false
        }
        val ad: Ad = nativeAd.getAd()
        val title = ad.title
        val description = ad.description
        val clickUrl = ad.creative?.clickUrl
        val cta = ad.callToAction
        val amount = ad.reward
        return !title.isNullOrEmpty() && !description.isNullOrEmpty() && !clickUrl
                .isNullOrEmpty()
                && !cta.isNullOrEmpty() && amount > 0
    }

    companion object {
        /**
         * The maximum number of polling ticks; at 100 ms spacing, this bounds the session-key wait
         * at about 2 s.
         */
        private const val TOTAL_TRY_TIMES: Long = 20
    }
}
