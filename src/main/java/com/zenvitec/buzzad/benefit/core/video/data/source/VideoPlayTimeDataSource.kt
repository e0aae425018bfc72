package com.zenvitec.buzzad.benefit.core.video.data.source

import io.reactivex.Single
import retrofit2.Response

interface VideoPlayTimeDataSource {
    fun sendPlayTime(url: String, params: Map<String, String>): Single<Response<Void>>
}
