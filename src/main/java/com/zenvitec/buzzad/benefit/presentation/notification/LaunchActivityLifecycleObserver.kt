/*
 * Tracks whether the app's launcher activity is in the foreground, once registered as activity
 * lifecycle callbacks. Each resume of that activity sets the flag and is emitted on a
 * PublishSubject, and a pause clears the flag. A PublishSubject replays nothing, so late
 * subscribers should check isResumed for the current state.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.zenvitec.lib.BuzzLog
import io.reactivex.subjects.PublishSubject

object LaunchActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {

    const val TAG = "LaunchActivityLifecycleObserver"

    private val activitySubject = PublishSubject.create<Activity>()

    private var resumed = false

    val publishSubject: PublishSubject<Activity>
        get() = activitySubject

    /**
     * Writable from outside, so callers can change the flag between lifecycle events.
     */
    var isResumed : Boolean
        get() = resumed
        set(value) { resumed = value }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        BuzzLog.d(TAG, "BuzzAdPush onActivityResumed. ${activity.componentName} ${hashCode()}")
        if (isLaunchActivity(activity)) {
            resumed = true
            activitySubject.onNext(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        BuzzLog.d(TAG, "BuzzAdPush onActivityPaused. ${activity.componentName} ${hashCode()}")
        if (isLaunchActivity(activity)) {
            resumed = false
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * Compares against the component of the package's launch intent. When there is none, the name
     * is null, no activity matches and the flag stays false.
     */
    private fun isLaunchActivity(activity: Activity): Boolean {
        val componentName = activity.componentName
        return componentName.className == getLaunchActivityClassName(activity)
    }

    private fun getLaunchActivityClassName(context: Context): String? {
        val packageName = context.packageName
        context.packageManager.getLaunchIntentForPackage(packageName)?.let { launchIntent ->
            launchIntent.component?.let { comp ->
                return comp.className
            }
        }
        return null
    }

}
