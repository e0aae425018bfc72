/*
 * Shows toasts with a custom inflated layout through one shared instance that remembers the last
 * toast so cancel can dismiss it. For an Activity, creation and display are posted to the UI
 * thread through ShowToastRunnable and skipped once the activity is finishing or destroyed. Any
 * other context creates and shows the toast on the calling thread. An error during show cancels
 * and clears the remembered toast.
 */
package app.offerwall.ui

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.Toast

import kr.alreto.offerwall.R

class LogUtils private constructor() {
    /**
     * Last toast shown, written by show or by ShowToastRunnable and cleared by cancel.
     */
    var toast: Toast? = null

    fun show(context: Context, message: String? = null, duration: Int = Toast.LENGTH_SHORT) {
        try {
            if (context is Activity) {
                if (context.isAlive)
                    context.runOnUiThread(ShowToastRunnable(this, context, message, duration))
            } else {
                toast = createToast(context, message, duration)
                toast!!.show()
            }
        } catch (t: Throwable) {
            cancel()
        }
    }

    fun showMessage(context: Context, message: String?, duration: Int) = show(context, message, duration)

    fun createToast(context: Context, message: String?, duration: Int): Toast =
            Toast.makeText(context, message, duration).apply {
                view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as android.view.LayoutInflater).inflate(R.layout.toast_newspic, null).apply {
                    val metrics = context.getResources().getDisplayMetrics()
                    // The container width is the smaller screen side minus the root's horizontal
                    // padding, e.g. 1080x1920 with 16+16 padding gives 1048.
                    val padding = getPaddingLeft() + getPaddingRight()
                    (findViewById<android.view.View>(R.id.container_toast).getLayoutParams()).width = Math.min(metrics.widthPixels - padding, metrics.heightPixels - padding)

                    (findViewById<android.widget.TextView>(R.id.tv_message)).setText(message)
                }
                // Pins the toast to the top and stretches it across the width.
                setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 0)
            }

    fun cancel() {
        if (toast != null) {
            try {
                toast!!.cancel()
            } catch (ignore: Throwable) {
            }
        }
        toast = null
    }

    companion object {
        var instance = LogUtils()

        fun showToast(context: Context, message: String?) = instance.show(context, message)
    }
}
