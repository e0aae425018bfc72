/*
 * Reactive contract that fetches the channels response for a string of ids.
 */
package com.zenvitec.buzzscreen.sdk.content.data.source

import com.zenvitec.buzzscreen.sdk.content.data.model.ContentChannelsResponse
import io.reactivex.Single

interface ContentV1DataSource {
    fun fetchChannels(ids: String): Single<ContentChannelsResponse>
}
