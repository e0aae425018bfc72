/*
 * Embeds the offer list pager in any AppCompat activity as a plain view. Construction runs init
 * once: it registers the activity with the shared SDK instance, gives the layout a freshly
 * generated id, places a list pager fragment under that id through the activity's fragment
 * manager, builds the list presenter over the shared repository, and reports the offerwall as
 * open.
 */
package co.vellezo.offerwall.ui

import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.ui.base.listpager.DefaultOfwListPagerPresenter
import co.vellezo.offerwall.ui.base.listpager.OfwListPagerFragment
import co.vellezo.offerwall.utils.replaceFragmentInActivity
import java.util.concurrent.atomic.AtomicInteger

class OfwListLayout(activity: AppCompatActivity) : FrameLayout(activity) {

    companion object {
        /**
         * One counter is shared by every instance, and it starts at 1, so the first fallback id
         * handed out is 1.
         */
        val sNextGeneratedId = AtomicInteger(1)
        fun generateViewId(): Int {
            return if (Build.VERSION.SDK_INT < 17) generateViewIdSdk17Under() else View.generateViewId()
        }

        // Gives up after a few failed compare-and-set attempts and returns a fixed id
        fun generateViewIdSdk17Under(): Int {
            // Makes eleven compare-and-set tries. For example, a counter at 0x00FFFFFF returns
            // 0x00FFFFFF and stores 1, which keeps ids within 24 bits and above zero.
            for (i in 0..10) {
                val result = sNextGeneratedId.get()
                var newValue = result + 1
                if (newValue > 0x00FFFFFF) newValue = 1 // Roll over to 1, not 0.
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result
                }
            }
            return 432432532
        }
    }

    init {
        init(activity)
    }

    var fragmentClass: Class<out OfwListPagerFragment>? = null
        get() = VellezoInternal.ofwListPagerFragment

    private fun init(activity: AppCompatActivity) {
        VellezoInternal.shared?.setTempActivity(activity)
        // The id must be set before the fragment lookup and replacement below, because both of
        // them target it.
        id = OfwListLayout.generateViewId()
        layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT)

        var placementFragment =
                activity.supportFragmentManager.findFragmentById(id) as OfwListPagerFragment?

        if (placementFragment == null) {
            // Throws if no fragment class is configured, since the getter always reads
            // VellezoInternal.ofwListPagerFragment.
            placementFragment = fragmentClass!!.newInstance()
            activity.replaceFragmentInActivity(
                    placementFragment,
                    id)
        }

        DefaultOfwListPagerPresenter(
                VellezoInternal.repository,
                placementFragment,
                context.applicationContext)

        VellezoInternal.lifeCycleListener?.offerwallOpen()
    }

}
