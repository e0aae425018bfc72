/*
 * Sends tracking requests for a set of video event URLs as a Completable. Each URL goes to
 * VideoEventDispatcher in turn. The Completable then completes without waiting for any response,
 * and an empty collection completes at once.
 */
package com.zenvitec.buzzad.benefit.presentation.video.usecase

import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase

import io.reactivex.Completable

class RequestClickBeaconUsecase(val videoEventDispatcher: VideoEventDispatcher) : RequestEventUrlsUsecase {

    override fun requestEventUrls(eventUrls: Collection<String>): Completable {
        return Completable.create { emitter ->
            for (eventUrl in eventUrls) {
                videoEventDispatcher.requestEventUrl(eventUrl)
            }

            emitter.onComplete()
        }
    }
}
