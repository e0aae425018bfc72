/*
 * Builds and shows a toast on the thread that runs it, storing it on the helper so the helper's
 * cancel can dismiss it.
 */
package app.offerwall.ui

import android.content.Context

internal class ShowToastRunnable(private val toastHelper: LogUtils, private val context: Context, private val message: String?, private val duration: Int) : Runnable {
    override fun run() {
        toastHelper.toast = toastHelper.createToast(context, message, duration)
        toastHelper.toast!!.show()
    }
}
