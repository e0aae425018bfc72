package com.zenvitec.buzzad.benefit.core.video.data.source

import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import io.reactivex.Single
import retrofit2.Response

interface VideoPostbackDataSource {
    fun sendPostback(request: VideoPostbackRequest): Single<Response<Void>>
}
