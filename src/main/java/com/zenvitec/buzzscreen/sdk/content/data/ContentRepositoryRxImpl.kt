/*
 * Gives out one campaign at a time from a shared campaign pool and refills that pool from the
 * remote data source when it has nothing to give. getContent reads the pool first. If the pool
 * yields nothing, getContent runs pullContents and then reads the pool again. pullContents
 * overwrites fields on the caller's params, fetches the contents, maps them to campaigns and drops
 * those the campaign filter rejects. It then replaces the pool's campaigns with the rest. The
 * nested private classes are RxJava callbacks for logging and list flattening, each used through
 * one shared instance.
 */
package com.zenvitec.buzzscreen.sdk.content.data

import com.zenvitec.buzzcore.model.CampaignFilter
import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.buzzscreen.sdk.content.data.mapper.ContentMapper
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentDataSourceRx
import com.zenvitec.buzzscreen.sdk.content.domain.ContentRepositoryRx
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams
import com.zenvitec.buzzscreen.sdk.feed.model.`object`.PlaceType
import com.zenvitec.buzzscreen.sdk.lockscreen.data.pool.CampaignPool
import com.zenvitec.lib.BuzzLog
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Keeps no mutable state of its own. The pool it is given is the state that pullContents writes
 * and getContent reads.
 */
internal class ContentRepositoryRxImpl(
    private val contentPool: CampaignPool<Campaign>,
    private val contentMapper: ContentMapper,
    private val remoteDataSource: ContentDataSourceRx,
    private val campaignFilter: CampaignFilter,
) : ContentRepositoryRx {

    /**
     * Any error, including a failed refill, is turned into an empty Maybe. A caller therefore only
     * sees a campaign or completion, never an error.
     */
    override fun getContent(params: ContentsParams): Maybe<Campaign> {
        BuzzLog.d(LOG_TAG, "getContent. called.")
        // If the pool returns null, RxJava 2's fromCallable completes empty, and that empty result
        // is what triggers the refill branch below.
        return Maybe.fromCallable {
            // removeFilteringWords runs before every read of the pool, on both the first read and
            // the read after a refill.
            contentPool.removeFilteringWords()
            contentPool.campaign
        }.switchIfEmpty(
            Maybe.concat(
                pullContents(params).toMaybe(),
                Maybe.fromCallable {
                    // concat subscribes to this read only after pullContents has completed, so it
                    // sees the refreshed pool. lastElement then takes this read's value, since the
                    // Completable emits no item.
                    contentPool.removeFilteringWords()
                    contentPool.campaign
                }
            ).lastElement().doOnSubscribe(GetContentSwitchIfEmptyLogger.instance)
        ).onErrorResumeNext(Maybe.empty())
            .doOnSubscribe(GetContentSubscribeLogger.instance).
            doOnSuccess(GetContentSuccessLogger.instance)
            .doOnComplete(GetContentCompleteLogger.instance)
            .doOnError(GetContentErrorLogger.instance)
    }

    /**
     * Mutates the passed params before the request, so the caller's object keeps the overwritten
     * size, placeType and types afterwards.
     */
    override fun pullContents(params: ContentsParams): Completable {
        BuzzLog.d(LOG_TAG, "pullContents. called.")
        // A null size becomes 20, while an explicit size such as 5 is kept as 5.
        params.size = params.size ?: 20
        params.placeType = rollingPlaceTypeValue
        params.types = typesJson
        // Runs the request on the io scheduler, flattens the mapped list, filters each campaign,
        // and rebuilds a list for setCampaigns. For example, if 5 campaigns come back and 2 are
        // filtered out, the pool is set to the remaining 3. If all are rejected, it is set to an
        // empty list. Errors propagate to the returned Completable.
        return remoteDataSource.getContents(params).subscribeOn(Schedulers.io())
            .map { contentMapper.transform(it) }
            .doOnSuccess(PullContentsResponseLogger.instance)
            .flatMapObservable(CampaignListToObservable.instance)
            .filter { !campaignFilter.isCampaignFilteredOut(it) }
            .toList()
            .doOnSuccess { contentPool.setCampaigns(it) }
            .doOnSubscribe(PullContentsSubscribeLogger.instance)
            .doOnSuccess(PullContentsSuccessLogger.instance)
            .doOnError(PullContentsErrorLogger.instance)
            .ignoreElement()
    }

    /**
     * Each logger is a stateless callback reached through its companion instance, so every
     * pipeline reuses one object instead of allocating a lambda.
     */
    private class GetContentSwitchIfEmptyLogger: Consumer<Disposable> {
        override fun accept(disposable: Disposable) {
            BuzzLog.d(LOG_TAG, "getContent.switchIfEmpty")
        }

        companion object {
            val instance = GetContentSwitchIfEmptyLogger()
        }
    }

    private class GetContentSubscribeLogger: Consumer<Disposable> {
        override fun accept(disposable: Disposable) {
            BuzzLog.d(LOG_TAG, "getContent.doOnSubscribe")
        }

        companion object {
            val instance = GetContentSubscribeLogger()
        }
    }

    private class GetContentSuccessLogger: Consumer<Campaign> {
        override fun accept(campaign: Campaign) {
            BuzzLog.d(LOG_TAG, "getContent.doOnSuccess: $campaign")
        }

        companion object {
            val instance = GetContentSuccessLogger()
        }
    }

    private class GetContentCompleteLogger: Action {
        override fun run() {
            BuzzLog.d(LOG_TAG, "getContent.doOnComplete")
        }

        companion object {
            val instance = GetContentCompleteLogger()
        }
    }

    private class GetContentErrorLogger: Consumer<Throwable> {
        override fun accept(e: Throwable) {
            BuzzLog.e(LOG_TAG, "getContent.doOnError", e)
        }

        companion object {
            val instance = GetContentErrorLogger()
        }
    }

    private class PullContentsResponseLogger: Consumer<List<Campaign>> {
        override fun accept(list: List<Campaign>) {
            BuzzLog.d(LOG_TAG, "pullContents. api response: $list")
        }

        companion object {
            val instance = PullContentsResponseLogger()
        }
    }

    /**
     * Splits the mapped list into single emissions so the filter can test each campaign on its
     * own.
     */
    private class CampaignListToObservable: Function<List<Campaign>, Observable<Campaign>> {
        override fun apply(it: List<Campaign>): Observable<Campaign> {
            return Observable.fromIterable(it)
        }

        companion object {
            val instance = CampaignListToObservable()
        }
    }

    private class PullContentsSubscribeLogger: Consumer<Disposable> {
        override fun accept(disposable: Disposable) {
            BuzzLog.d(LOG_TAG, "pullContents.doOnSubscribe")
        }

        companion object {
            val instance = PullContentsSubscribeLogger()
        }
    }

    private class PullContentsSuccessLogger: Consumer<List<Campaign>> {
        override fun accept(list: List<Campaign>) {
            BuzzLog.d(LOG_TAG, "pullContents.doOnSuccess: $list")
        }

        companion object {
            val instance = PullContentsSuccessLogger()
        }
    }

    private class PullContentsErrorLogger: Consumer<Throwable> {
        override fun accept(e: Throwable) {
            BuzzLog.e(LOG_TAG, "pullContents.doOnError", e)
        }

        companion object {
            val instance = PullContentsErrorLogger()
        }
    }

    /**
     * Evaluated on every access, so pullContents always sends the rolling place type's value.
     */
    private val rollingPlaceTypeValue: Int
        get() = PlaceType.ROLLING.value

    /**
     * Fixed JSON sent as params.types, mapping NATIVE to an empty list and IMAGE to a list holding
     * FULLSCREEN.
     */
    private val typesJson: String
        get() = "{\"NATIVE\":[], \"IMAGE\":[\"FULLSCREEN\"]}"

    /**
     * Tag shared by all log calls in this class, including those from the nested logger classes.
     */
    companion object {
        private const val LOG_TAG = "ContentRepositoryRxImpl"
    }
}
