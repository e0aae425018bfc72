package kr.alreto.offerwall

import android.app.Activity
import android.content.Intent
import app.offerwall.ui.SettingsStore

/**
 * Entry of the Newspic offerwall: the host sets the test mode and its parameters, then opens the
 * offerwall screen. Both are saved to the SDK's store when the offerwall opens.
 */
object NewspicOfferwall {

    private var testMode = false
    private var parameters: HashMap<String, String>? = null

    @JvmStatic
    fun setTestMode(testMode: Boolean) {
        this.testMode = testMode
    }

    @JvmStatic
    fun setParameters(parameters: HashMap<String, String>?) {
        this.parameters = parameters
    }

    @JvmStatic
    fun openOfferwall(activity: Activity) {
        SettingsStore.getInstance(activity).putValue("testMode", testMode)
        SettingsStore.saveParameters(activity, parameters)
        activity.startActivity(Intent(activity, NewspicOfferwallActivity::class.java))
    }
}
