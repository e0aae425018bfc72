/*
 * Callback-based contract for loading content by ContentsParams. It delivers a pair of a campaign
 * list and a string through a RequestCallback.
 */
package com.zenvitec.buzzscreen.sdk.content.data.source

import android.util.Pair
import com.zenvitec.buzzcore.data.RequestCallback
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign

interface ContentsDataSource {
    fun getContents(params: ContentsParams, listener: RequestCallback<Pair<List<Campaign>, String>>)
}
