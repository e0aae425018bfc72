package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.EventUrlRepository
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Calls one beacon or impression URL.
 */
class RequestEventUrlUseCase @Inject constructor(private val repository: EventUrlRepository) {
    fun execute(url: String): Completable = repository.requestEventUrl(url)
}
