/*
 * As an activity lifecycle callback, reports an event every time any activity resumes, using the
 * activity's fully qualified class name as the event name. Activities whose class lies under the
 * SDK's package prefix count as BUZZAD and all others as PUBLISHERAPP; the other lifecycle hooks
 * do nothing.
 */
package com.zenvitec.buzzad.benefit.core.application

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.zenvitec.lib.BuzzLog

class DailyActiveUserCollector(
    private val applicationEventTracker: ApplicationEventTracker = ApplicationEventTracker()
) : Application.ActivityLifecycleCallbacks {

    private val tag = "DailyActiveUserCollector"
    private val packagePrefix = "com.zenvitec.buzzad.benefit"

    private fun resolveEventType(activityName: String): ApplicationEventTracker.EventType {
        // A plain prefix test, so com.zenvitec.buzzad.benefit.ui.FeedActivity maps to BUZZAD while
        // com.example.MainActivity maps to PUBLISHERAPP.
        return if (activityName.startsWith(packagePrefix)) {
            ApplicationEventTracker.EventType.BUZZAD
        } else {
            ApplicationEventTracker.EventType.PUBLISHERAPP
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // Any exception from tracking is logged and swallowed, so it never propagates out of the
        // host activity's resume.
        try {
            val activityName = activity.javaClass.name
            val eventType = resolveEventType(activityName)
            applicationEventTracker.trackEvent(eventType, activityName)
        } catch (e: Exception) {
            BuzzLog.e(tag, e)
        }
    }
}
