package com.zenvitec.lib.session.domain

import com.zenvitec.lib.session.data.repository.SessionRepositoryImpl
import com.zenvitec.lib.session.domain.model.Session
import com.zenvitec.lib.session.domain.model.SessionRequest
import com.zenvitec.lib.session.domain.model.isValid
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

class SessionUseCase @Inject constructor(
    private val repository: SessionRepositoryImpl,
    @Named("main") private val scheduler: Scheduler
) {
    /**
     * A request with an empty field fails with IllegalArgumentException and reaches no server.
     */
    fun requestSession(request: SessionRequest): Single<Session> {
        if (!request.isValid()) {
            return Single.error(IllegalArgumentException("session request has an empty field"))
        }
        return repository.requestSession(request).observeOn(scheduler)
    }

    fun getSession(): Session? = repository.getSession()

    fun clearSession() = repository.clearSession()
}
