package com.zenvitec.buzzad.benefit.core.video.data.source.remote

import com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi
import com.zenvitec.buzzad.benefit.core.video.data.source.VideoPostbackDataSource
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class VideoPostbackDataSourceRetrofit @Inject constructor(
    private val videoEventServiceApi: VideoEventServiceApi
) : VideoPostbackDataSource {
    override fun sendPostback(request: VideoPostbackRequest) =
        videoEventServiceApi.postToUrlWithFields(request.url, request.params).subscribeOn(Schedulers.io())
}
