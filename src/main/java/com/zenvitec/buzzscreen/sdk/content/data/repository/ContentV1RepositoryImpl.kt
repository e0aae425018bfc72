/*
 * Fetches channels for an ids string from the V1 data source. It then maps the values of the
 * response's channel map into domain ContentChannel objects through the injected mapper.
 */
package com.zenvitec.buzzscreen.sdk.content.data.repository

import com.zenvitec.buzzscreen.sdk.content.data.mapper.ContentChannelMapper
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentV1DataSource
import com.zenvitec.buzzscreen.sdk.content.domain.ContentV1Repository
import com.zenvitec.buzzscreen.sdk.content.domain.model.ContentChannel
import io.reactivex.Single
import javax.inject.Inject

class ContentV1RepositoryImpl @Inject constructor(
    private val contentV1DataSource: ContentV1DataSource,
    private val contentChannelMapper: ContentChannelMapper
) : ContentV1Repository {
    override fun fetchChannels(ids: String): Single<Collection<ContentChannel>> {
        // The flatMap runs only on success, so data-source errors reach subscribers unchanged. The
        // map's keys are dropped and only its values are passed to the mapper.
        return contentV1DataSource.fetchChannels(ids)
            .flatMap { response ->
                Single.just(contentChannelMapper.transform(response.channelsMap.values))
            }
    }
}
