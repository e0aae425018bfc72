/*
 * Reactive form of the content operations: one campaign as a Maybe, which may complete empty, and
 * a pull as a Completable.
 */
package com.zenvitec.buzzscreen.sdk.content.domain

import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams
import io.reactivex.Completable
import io.reactivex.Maybe

interface ContentRepositoryRx {
    fun getContent(params: ContentsParams): Maybe<Campaign>
    fun pullContents(params: ContentsParams): Completable
}
