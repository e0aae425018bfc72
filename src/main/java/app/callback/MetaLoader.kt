/*
 * Sends params as a GET query to /offerwall/meta on the host from the app.callback.host system
 * property, then passes the outcome to the callback through ErrorNotifier on the UI thread.
 */
package app.callback

import android.app.Activity
import android.content.Context

class MetaLoader(private val params:Map<String, String>,
                 private val context: Context,
                 private val callback: (String?, Throwable?)->Unit
) : Runnable {
    override fun run() {
        HttpClient().requestGet(System.getProperty("app.callback.host", "https://backend.service.example") + "/offerwall/meta", params){
            result: String?, e: Throwable? ->
            if (context is Activity) {
                context.runOnUiThread(ErrorNotifier(callback, result, e))
            }
        }
    }
}
