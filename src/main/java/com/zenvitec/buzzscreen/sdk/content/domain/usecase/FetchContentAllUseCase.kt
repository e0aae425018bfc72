package com.zenvitec.buzzscreen.sdk.content.domain.usecase

import com.zenvitec.buzzcore.data.RequestCallback
import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.buzzscreen.sdk.content.domain.ContentRepository
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams

/**
 * All the contents of the pool, fetching a page first when it is empty.
 */
class FetchContentAllUseCase(private val contentRepository: ContentRepository) {
    fun execute(params: ContentsParams, callback: RequestCallback<List<Campaign?>?>) {
        contentRepository.getContentAll(params, callback)
    }
}
