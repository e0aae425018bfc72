package com.zenvitec.buzzad.benefit.core.video.domain.model

import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.VideoAd

/**
 * A video fetched through the ad's click URL; the creative type picks VAST or direct video.
 */
data class VideoRequest(val url: String, val creativeType: Creative.Type) {
    interface Listener {
        fun onSuccess(videoAd: VideoAd)
        fun onFailure(errorCode: Int, errorMessage: String?)
    }
}
