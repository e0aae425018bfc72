/*
 * Converts channel entities parsed from server JSON into domain ContentChannel values, singly or
 * as a whole collection mapped element by element.
 */
package com.zenvitec.buzzscreen.sdk.content.data.mapper

import com.zenvitec.buzzscreen.sdk.content.data.model.ContentChannelEntity
import com.zenvitec.buzzscreen.sdk.content.domain.model.ContentChannel
import javax.inject.Inject

class ContentChannelMapper @Inject constructor() {
    /**
     * The Long id becomes its decimal string, so 42 gives "42"; name, category and icon URL pass
     * through unchanged.
     */
    fun transform(contentChannel: ContentChannelEntity): ContentChannel {
        return ContentChannel(
            contentChannel.id.toString(),
            contentChannel.name,
            contentChannel.category,
            contentChannel.iconUrl
        )
    }

    fun transform(channels: Collection<ContentChannelEntity>): Collection<ContentChannel> {
        return channels.map { transform(it) }
    }
}
