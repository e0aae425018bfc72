package com.zenvitec.buzzscreen.sdk.content.data.source

import android.annotation.SuppressLint
import android.util.Pair
import com.zenvitec.buzzcore.data.RequestCallback
import com.zenvitec.buzzcore.utils.params.ParamsBuilder
import com.zenvitec.buzzscreen.sdk.content.data.model.Content
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException
import com.zenvitec.buzzscreen.sdk.exception.InvalidSessionException
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCache
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel
import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient
import io.reactivex.schedulers.Schedulers

/**
 * Callback form of the articles request: the feed's campaigns and the query key of the next page.
 */
class ContentsDataSourceRetrofit(
    private val campaignHttpClient: CampaignHttpClient,
    private val paramsBuilder: ParamsBuilder,
    private val sessionCache: SessionCache
) : ContentsDataSource {

    @SuppressLint("CheckResult")
    override fun getContents(params: ContentsParams, listener: RequestCallback<Pair<List<Campaign>, String>>) {
        campaignHttpClient.requestArticlesByParamsMapRx(paramsBuilder.build(params))
            .subscribeOn(Schedulers.io())
            .subscribe({ raw ->
                when (raw.code.toIntOrNull()) {
                    0 -> listener.onSuccess(Pair(raw.result.articles.map { transform(it) }, raw.result.queryKey))
                    100, 101 -> {
                        sessionCache.clearSessionKey()
                        listener.onFailure(InvalidSessionException())
                    }
                    else -> listener.onFailure(EmptyResponseException())
                }
            }, { listener.onFailure(it) })
    }

    private fun transform(content: Content): Campaign = Campaign(content.id).apply {
        name = content.name
        setIsAd(false)
        clickBeacons = content.clickTrackers
        impressionUrls = content.impressionTrackers
        payload = content.payload
        rawCreative = HashMap<String, Any>(content.rawCreative ?: emptyMap())
        createdAt = content.createdAt
        extra = content.extra
        cleanMode = content.cleanMode
        sourceUrl = content.sourceUrl
        content.channel?.let {
            channel = ContentChannel(it.id).apply {
                name = it.name
                iconUrl = it.iconUrl
            }
        }
    }
}
