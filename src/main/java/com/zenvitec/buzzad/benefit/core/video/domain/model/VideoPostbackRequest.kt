package com.zenvitec.buzzad.benefit.core.video.domain.model

import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import retrofit2.Response

/**
 * The postback that asks for a video's reward once it was watched long enough.
 */
data class VideoPostbackRequest(val url: String, val params: Map<String, String>) {
    interface Listener {
        fun onSuccess(response: Response<Void>)
        fun onFailure(error: RewardError)
    }
}
