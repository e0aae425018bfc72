/*
 * Declares callback-style content access: fetch one campaign, fetch all campaigns, or pull
 * contents, each reporting through an optional RequestCallback.
 */
package com.zenvitec.buzzscreen.sdk.content.domain

import com.zenvitec.buzzcore.data.RequestCallback
import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams

interface ContentRepository {
    fun getContent(params: ContentsParams, callback: RequestCallback<Campaign?>?)
    fun getContentAll(
        params: ContentsParams?,
        callback: RequestCallback<List<Campaign?>?>?
    )

    /**
     * The Void callback carries no result; only success or failure matters.
     */
    fun pullContents(params: ContentsParams, callback: RequestCallback<Void?>?)
}
