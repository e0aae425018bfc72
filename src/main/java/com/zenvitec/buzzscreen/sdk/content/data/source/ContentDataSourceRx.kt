/*
 * Reactive contract for loading content by ContentsParams. It can return just the article list, or
 * the whole raw response with its code and message.
 */
package com.zenvitec.buzzscreen.sdk.content.data.source

import com.zenvitec.buzzscreen.sdk.content.data.model.Content
import com.zenvitec.buzzscreen.sdk.content.data.model.ContentResponseRaw
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams
import io.reactivex.Single

interface ContentDataSourceRx {
    fun getContents(params: ContentsParams): Single<List<Content>>
    fun getContentsRaw(params: ContentsParams): Single<ContentResponseRaw>
}
