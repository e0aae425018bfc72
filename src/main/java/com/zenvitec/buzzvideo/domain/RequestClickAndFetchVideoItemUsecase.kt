/*
 * Contract that takes a campaign's click details and extra data, then emits exactly one VideoItem,
 * or an error, through an RxJava Single.
 */
package com.zenvitec.buzzvideo.domain

import com.zenvitec.buzzvideo.model.VideoItem
import io.reactivex.Single

interface RequestClickAndFetchVideoItemUsecase {

    fun requestClickAndFetchVideoItem(campaignId: Long,
                                      rawClickUrl: String,
                                      extraJsonString: String,
                                      payload: String): Single<VideoItem>
}
