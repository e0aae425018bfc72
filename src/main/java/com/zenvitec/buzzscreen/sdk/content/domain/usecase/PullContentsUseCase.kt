/*
 * Triggers a content pull through the reactive repository, either reporting completion or error to
 * a RequestCallback or returning the Completable.
 */
package com.zenvitec.buzzscreen.sdk.content.domain.usecase

import com.zenvitec.buzzcore.data.RequestCallback
import com.zenvitec.buzzscreen.sdk.content.domain.ContentRepositoryRx
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams
import io.reactivex.Completable

class PullContentsUseCase(
    private val contentRepository: ContentRepositoryRx
) {
    /**
     * No observeOn is applied, so the callback runs on whatever thread the Completable finishes
     * on.
     */
    fun execute(params: ContentsParams, callback: RequestCallback<Void?>) {
        contentRepository.pullContents(params)
            .subscribe(CompleteAction(callback), ErrorConsumer(callback))
    }

    fun execute(params: ContentsParams): Completable {
        return contentRepository.pullContents(params)
    }
}
