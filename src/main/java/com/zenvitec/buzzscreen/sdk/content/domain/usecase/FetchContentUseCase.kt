/*
 * Fetches one campaign from the reactive repository, either pushing it into a RequestCallback on
 * the main thread or returning the raw Maybe for callers to compose.
 */
package com.zenvitec.buzzscreen.sdk.content.domain.usecase

import com.zenvitec.buzzcore.data.RequestCallback
import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.buzzscreen.sdk.content.domain.ContentRepositoryRx
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers

class FetchContentUseCase(
    private val contentRepository: ContentRepositoryRx
) {
    /**
     * Starts the request at once; the campaign goes to SuccessConsumer, and any error, including
     * the empty case, goes to FailureConsumer.
     */
    fun execute(params: ContentsParams, callback: RequestCallback<Campaign>) {
        // An empty Maybe becomes a NoSuchElementException, so the callback gets a failure when
        // no content exists.
        contentRepository.getContent(params)
            .toSingle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SuccessConsumer(callback), FailureConsumer(callback))
    }

    /**
     * No thread switch or error mapping here, so an empty result stays an empty completion.
     */
    fun execute(params: ContentsParams): Maybe<Campaign> {
        return contentRepository.getContent(params)
    }
}
