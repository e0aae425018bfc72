/*
 * Abstract fragment base with helpers the offerwall screens share: access to the window root and
 * content views, a loading spinner toggle, error dialogs and status bar styling. The view and
 * status bar helpers work on the hosting activity's window, not the fragment's own view, so the
 * fragment must be attached when they run.
 */
package co.vellezo.offerwall.ui.base

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.fragment.app.Fragment

import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.ui.VellezoDialog

abstract class BaseFragment : Fragment() {
    val rootView: ViewGroup
        get() {
            // activity!! throws when the fragment is not attached, so read this only between
            // attach and detach.
            return activity!!.window.decorView.rootView as ViewGroup
        }

    val contentView: ViewGroup
        get() {
            return rootView.findViewById<ViewGroup>(android.R.id.content)
        }

    open fun setLoadingIndicator(active: Boolean) {
        try {
            val act = requireActivity()
            // The view change is posted to the UI thread so callers may run on any thread;
            // requireActivity throws when detached, and that exception is caught and printed
            // below.
            act.runOnUiThread {
                val iv = act.window.decorView.rootView.findViewById<ImageView>(R.id.loading_indicator)
                if (iv != null) {
                    iv.visibility = if (active) View.VISIBLE else View.GONE
                    // The as? cast yields null for any other drawable type, and then only the
                    // visibility changes.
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

    open fun showErrorMessage(errorResponse: VellezoError) {
        VellezoDialog.Builder(context)
            .setMessage(errorResponse.message)
            .setSubmitButton("확인", null)
            .create()
            .show()
    }

    open fun showError(message: String) {
        VellezoDialog.Builder(requireContext())
            .setMessage(message)
            .setSubmitButton("확인", null)
            .create()
            .show()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun setStatusBarColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val w = activity?.window
            if (w != null) {
                // The translucent flag is cleared and system bar backgrounds are enabled because
                // statusBarColor is not drawn otherwise.
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                w.statusBarColor = color
            }
        }
    }

    @SuppressLint("NewApi")
    fun setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This assignment replaces every other systemUiVisibility flag with only the light
            // status bar flag.
            activity?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
