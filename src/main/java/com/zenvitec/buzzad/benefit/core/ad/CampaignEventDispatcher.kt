package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestConversionCheckUseCase
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardEventUseCase
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardUseCase
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.Response
import javax.inject.Inject

/**
 * Sends a campaign's events: impressions, click beacons, reward requests and conversion checks.
 */
class CampaignEventDispatcher @Inject constructor(
    private val requestEventUrlUseCase: RequestEventUrlUseCase,
    private val requestRewardUseCase: RequestRewardUseCase,
    private val requestRewardEventUseCase: RequestRewardEventUseCase,
    private val requestConversionCheckUseCase: RequestConversionCheckUseCase,
    private val rewardErrorFactory: RewardErrorFactory
) {
    interface RewardListener {
        fun onSuccess()
        fun onFailure(error: RewardError)
    }

    fun requestImpression(url: String) = requestEventUrl(url)

    fun requestClickBeacon(url: String) = requestEventUrl(url)

    fun requestEventUrl(url: String) {
        requestEventUrlUseCase.execute(url)
            .subscribe({}, { BuzzLog.e(TAG, "Failed to call $url", it) })
    }

    /**
     * Asks the server for the ad's reward; the server answers a non-2xx status when none is due.
     */
    fun requestReward(unitId: String, ad: Ad, userProfile: UserProfile?, slot: Int, listener: RewardListener) {
        deliver(requestRewardUseCase.execute(unitId, ad, userProfile, slot), listener)
    }

    fun requestRewardEvent(unitId: String, ad: Ad, userProfile: UserProfile?, event: String) {
        requestRewardEventUseCase.execute(unitId, ad, userProfile, event)
            .subscribe({}, { BuzzLog.e(TAG, "Failed to send reward event $event", it) })
    }

    /**
     * For action ads: succeeds once the advertiser reported the user's action.
     */
    fun requestConversionCheck(unitId: String, ad: Ad, userProfile: UserProfile?, listener: RewardListener) {
        deliver(requestConversionCheckUseCase.execute(unitId, ad, userProfile), listener)
    }

    private fun deliver(request: io.reactivex.Single<Response<Void>>, listener: RewardListener) {
        request.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    listener.onSuccess()
                } else {
                    listener.onFailure(rewardErrorFactory.create(response.code()))
                }
            }, { listener.onFailure(rewardErrorFactory.create(it)) })
    }

    companion object {
        private const val TAG = "CampaignEventDispatcher"
    }
}
