/*
 * Contract for sending a reward postback for a session, as a Completable.
 */
package com.zenvitec.buzzvideo.domain

import io.reactivex.Completable

interface RequestRewardPostbackUsecase {

    fun requestRewardPostback(postbackUrl: String, sessionId: String): Completable
}
