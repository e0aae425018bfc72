package com.zenvitec.buzzad.benefit.core.video.data.source.remote

import com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi
import com.zenvitec.buzzad.benefit.core.video.data.source.VideoPlayTimeDataSource
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class VideoPlayTimeDataSourceRetrofit @Inject constructor(
    private val videoEventServiceApi: VideoEventServiceApi
) : VideoPlayTimeDataSource {
    override fun sendPlayTime(url: String, params: Map<String, String>) =
        videoEventServiceApi.postToUrlWithFields(url, params).subscribeOn(Schedulers.io())
}
