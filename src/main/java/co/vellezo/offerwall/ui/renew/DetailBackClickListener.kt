package co.vellezo.offerwall.ui.renew

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Toolbar back button of the detail screen.
 */
internal class DetailBackClickListener(
    private val activity: AppCompatActivity,
    private val fragment: RenewOfwDetailFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
