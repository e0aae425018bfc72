package co.vellezo.offerwall.ui.renew

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Toolbar help button of the detail screen; goes through the contacts subject, which asks for a
 * login first when there is no uid.
 */
internal class DetailHelpClickListener(
    private val activity: AppCompatActivity,
    private val fragment: RenewOfwDetailFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.contactsButtonSubject.onNext(System.currentTimeMillis())
    }
}
