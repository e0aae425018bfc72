package com.zenvitec.buzzad.benefit.core.video.domain.usecase

import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPostbackRepository
import javax.inject.Inject

class SendPostbackUseCase @Inject constructor(private val repository: VideoPostbackRepository) {
    fun execute(request: VideoPostbackRequest) = repository.sendPostback(request)
}
