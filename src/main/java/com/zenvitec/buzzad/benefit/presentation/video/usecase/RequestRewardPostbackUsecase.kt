/*
 * Sends the reward postback for a watched video as a Completable. The postback URL and a
 * session_id parameter go to VideoEventDispatcher, and the listener's result ends the Completable.
 * An empty URL is rejected before any request is made.
 */
package com.zenvitec.buzzad.benefit.presentation.video.usecase

import android.text.TextUtils

import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest

import io.reactivex.Completable

import retrofit2.Response

class RequestRewardPostbackUsecase(val videoEventDispatcher: VideoEventDispatcher) : com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase {

    /**
     * The session id is the only parameter sent. An empty sessionId is still sent as it is.
     */
    private fun buildPostbackParams(sessionId: String): Map<String, String> {
        return hashMapOf("session_id" to sessionId)
    }

    override fun requestRewardPostback(postbackUrl: String, sessionId: String): Completable {
        // Checked when the method is called, not on subscription, so an empty URL gives an error
        // Completable that never touches the dispatcher.
        if (TextUtils.isEmpty(postbackUrl)) {
            return Completable.error(IllegalStateException("Postback url is empty"))
        }

        return Completable.create { emitter ->
            videoEventDispatcher.sendPostback(
                    VideoPostbackRequest(postbackUrl, buildPostbackParams(sessionId)),
                    object : VideoPostbackRequest.Listener {
                        // The RewardError itself is the error the subscriber sees.
                        override fun onFailure(error: RewardError) {
                            emitter.onError(error)
                        }

                        // Any success callback completes the Completable; the response is not
                        // inspected.
                        override fun onSuccess(response: Response<Void>) {
                            emitter.onComplete()
                        }
                    }
            )
        }
    }
}
