package com.zenvitec.buzzad.benefit.core.video.domain.usecase

import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPlayTimeRepository
import javax.inject.Inject

/**
 * Reports how long a direct video was played to its play-time URL.
 */
class FetchVideoPlayTimeUseCase @Inject constructor(private val repository: VideoPlayTimeRepository) {
    fun execute(url: String, params: Map<String, String>) = repository.sendPlayTime(url, params)
}
