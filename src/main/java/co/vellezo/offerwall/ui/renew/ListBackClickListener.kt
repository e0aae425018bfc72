package co.vellezo.offerwall.ui.renew

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Toolbar back button of the list screen.
 */
internal class ListBackClickListener(
    private val activity: AppCompatActivity,
    private val fragment: RenewOfwListPagerFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
