/*
 * Subclass of BaseFragment that overrides the loading indicator and the error dialog with the same
 * steps the base class uses. The indicator is looked up in the activity window and toggled on the
 * UI thread. The dialog shows the VellezoError message with a "확인" submit button, passing null as
 * its listener.
 */
package co.vellezo.offerwall.ui.base

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView

import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.ui.VellezoDialog

abstract class VellezoFragment : BaseFragment() {

    override fun setLoadingIndicator(active: Boolean) {
        try {
            val act = requireActivity()
            act.runOnUiThread {
                val iv = act.window.decorView.rootView.findViewById<ImageView>(R.id.loading_indicator)
                if (iv != null) {
                    iv.visibility = if (active) View.VISIBLE else View.GONE
                    val animation = iv.drawable as? AnimationDrawable
                    if (active) {
                        animation?.start()
                    } else {
                        animation?.stop()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showErrorMessage(errorResponse: VellezoError) {
        // This uses the nullable context, unlike showError in BaseFragment, which calls
        // requireContext.
        VellezoDialog.Builder(context)
            .setMessage(errorResponse.message)
            .setSubmitButton("확인", null)
            .create()
            .show()
    }
}
