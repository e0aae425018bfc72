package co.vellezo.offerwall

import co.vellezo.offerwall.data.VellezoError

interface ParticipateCallback {
    fun onSuccess(landingUrl: String)

    fun onFailure(error: VellezoError)
}
