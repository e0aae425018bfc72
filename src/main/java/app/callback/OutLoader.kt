/*
 * Posts the JSON to /offerwall/out on the host from the app.callback.host system property, then
 * passes the outcome to the callback through ErrorNotifierTask on the UI thread.
 */
package app.callback

import android.app.Activity
import android.content.Context
import org.json.JSONObject

class OutLoader(
        private val json:JSONObject,
        private val context: Context,
        private val callback: (String?, Throwable?)->Unit
) : Runnable {

    override fun run() {
        HttpClient().requestPost(System.getProperty("app.callback.host", "https://backend.service.example") + "/offerwall/out", json){
            result: String?, e: Throwable? ->
            if (context is Activity) {
                context.runOnUiThread(ErrorNotifierTask(callback, result, e))
            }
        }
    }
}
