package com.zenvitec.buzzad.benefit.core.video.data.source.remote

import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.VideoAd
import com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi
import com.zenvitec.buzzad.benefit.core.video.data.source.VideoDataSource
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import javax.inject.Inject

class VideoDataSourceRetrofit @Inject constructor(
    private val videoEventServiceApi: VideoEventServiceApi
) : VideoDataSource {
    override fun fetchVideo(request: VideoRequest): Single<out Response<out VideoAd>> =
        (if (request.creativeType == Creative.Type.VAST) {
            videoEventServiceApi.fetchVastVideo(request.url)
        } else {
            videoEventServiceApi.fetchDirectVideo(request.url)
        }).subscribeOn(Schedulers.io())
}
