/*
 * Fetches the content channels matching the given ids as one Rx result.
 */
package com.zenvitec.buzzscreen.sdk.content.domain

import com.zenvitec.buzzscreen.sdk.content.domain.model.ContentChannel
import io.reactivex.Single

interface ContentV1Repository {
    fun fetchChannels(ids: String): Single<Collection<ContentChannel>>
}
