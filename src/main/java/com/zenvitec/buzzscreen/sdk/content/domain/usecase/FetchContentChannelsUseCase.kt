/*
 * Passes channel ids to the V1 repository and delivers the resulting channels, or the error, on
 * the Android main thread.
 */
package com.zenvitec.buzzscreen.sdk.content.domain.usecase

import com.zenvitec.buzzscreen.sdk.content.domain.ContentV1Repository
import com.zenvitec.buzzscreen.sdk.content.domain.model.ContentChannel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class FetchContentChannelsUseCase @Inject constructor(
    private val contentV1Repository: ContentV1Repository
) {
    /**
     * observeOn moves only the emission; where the fetch itself runs is up to the repository.
     */
    fun execute(ids: String): Single<Collection<ContentChannel>> {
        return contentV1Repository.fetchChannels(ids)
            .observeOn(AndroidSchedulers.mainThread())
    }
}
