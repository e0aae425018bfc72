package com.zenvitec.buzzad.benefit.core.video.data.repository

import com.zenvitec.buzzad.benefit.core.video.data.source.VideoPlayTimeDataSource
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPlayTimeRepository
import javax.inject.Inject

class VideoPlayTimeRepositoryImpl @Inject constructor(private val dataSource: VideoPlayTimeDataSource) : VideoPlayTimeRepository {
    override fun sendPlayTime(url: String, params: Map<String, String>) = dataSource.sendPlayTime(url, params)
}
