package com.zenvitec.buzzad.benefit.core.video.data.source

import com.zenvitec.buzzad.benefit.core.models.VideoAd
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import io.reactivex.Single
import retrofit2.Response

interface VideoDataSource {
    fun fetchVideo(request: VideoRequest): Single<out Response<out VideoAd>>
}
