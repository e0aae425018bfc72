package com.zenvitec.buzzad.benefit.core.video.domain.repository

import io.reactivex.Single
import retrofit2.Response

interface VideoPlayTimeRepository {
    fun sendPlayTime(url: String, params: Map<String, String>): Single<Response<Void>>
}
