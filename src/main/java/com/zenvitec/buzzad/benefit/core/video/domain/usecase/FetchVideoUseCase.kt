package com.zenvitec.buzzad.benefit.core.video.domain.usecase

import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoRepository
import javax.inject.Inject

class FetchVideoUseCase @Inject constructor(private val repository: VideoRepository) {
    fun execute(request: VideoRequest) = repository.fetchVideo(request)
}
