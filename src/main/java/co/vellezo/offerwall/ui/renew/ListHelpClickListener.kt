package co.vellezo.offerwall.ui.renew

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Toolbar help button of the list screen; goes through the contacts subject, which asks for a
 * login first when there is no uid.
 */
internal class ListHelpClickListener(
    private val activity: AppCompatActivity,
    private val fragment: RenewOfwListPagerFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.contactsButtonSubject.onNext(System.currentTimeMillis())
    }
}
