package co.vellezo.offerwall

import android.app.Activity
import co.vellezo.offerwall.data.VellezoError

/**
 * Set by the host with Vellezo.setOfferwallListener.
 */
interface VellezoOfferwallListener {
    fun onParticipateSuccess()

    fun onParticipateFailure(error: VellezoError)

    fun onError(throwable: Throwable)

    /**
     * The offerwall has no uid; the host logs the user in and then calls Vellezo.setUid and the
     * LoginListener set with Vellezo.setLoginListener.
     */
    fun requestLogin(activity: Activity)
}
