package com.zenvitec.buzzad.benefit.core.video

import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory
import com.zenvitec.buzzad.benefit.core.models.DirectVideoAd
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoPlayTimeUseCase
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoUseCase
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.SendPostbackUseCase
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * Sends a video ad's events: the video fetch through the click URL, play time, reward postback
 * and event URLs.
 */
class VideoEventDispatcher @Inject constructor(
    private val fetchVideoUseCase: FetchVideoUseCase,
    private val fetchVideoPlayTimeUseCase: FetchVideoPlayTimeUseCase,
    private val sendPostbackUseCase: SendPostbackUseCase,
    private val requestEventUrlUseCase: RequestEventUrlUseCase,
    private val rewardErrorFactory: RewardErrorFactory
) {
    fun fetchVideo(request: VideoRequest, listener: VideoRequest.Listener) {
        fetchVideoUseCase.execute(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    listener.onSuccess(body)
                } else {
                    listener.onFailure(response.code(), response.message())
                }
            }, { listener.onFailure(0, it.message) })
    }

    fun sendPlayTime(videoAd: DirectVideoAd) {
        val url = videoAd.playTimeTrackingUrl ?: return
        fetchVideoPlayTimeUseCase.execute(url, videoAd.playTimeParams)
            .subscribe({}, { BuzzLog.e(TAG, "Failed to send play time", it) })
    }

    fun sendPostback(request: VideoPostbackRequest, listener: VideoPostbackRequest.Listener) {
        sendPostbackUseCase.execute(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    listener.onSuccess(response)
                } else {
                    listener.onFailure(rewardErrorFactory.create(response.code()))
                }
            }, { listener.onFailure(rewardErrorFactory.create(it)) })
    }

    fun requestEventUrl(url: String) {
        requestEventUrlUseCase.execute(url)
            .subscribe({}, { BuzzLog.e(TAG, "Failed to call $url", it) })
    }

    companion object {
        private const val TAG = "VideoEventDispatcher"
    }
}
