/*
 * Hooks activity lifecycle events for the offerwall. Whenever one of the four offerwall activities
 * or VellezoInternal.shared's tempActivity resumes, installed packages are checked again. When the
 * list activity or tempActivity stops, the repository cache is marked dirty. All other callbacks
 * do nothing.
 */
package co.vellezo.offerwall

import android.app.Activity
import android.app.Application
import android.os.Bundle
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.activity.OfwDetailWebViewActivity
import co.vellezo.offerwall.ui.activity.OfwListActivity
import co.vellezo.offerwall.ui.activity.OfwSupportActivity

internal object ActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        when {
            activity is OfwListActivity || activity is OfwDetailActivity || activity is OfwDetailWebViewActivity || activity is OfwSupportActivity ||
                    activity == VellezoInternal.shared?.tempActivity -> {
                VellezoInternal.checkInstallPackages()
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        when {
            // Only the list screen and tempActivity mark the cache stale on stop; the detail and
            // support screens do not.
            activity is OfwListActivity || activity == VellezoInternal.shared?.tempActivity -> {
                with(VellezoInternal.repository) {
                    cacheIsDirty = true
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
