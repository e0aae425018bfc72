/*
 * Loads content articles over HTTP with RxJava and turns the response's status code into either
 * success or a typed error. getContentsRaw builds a params map from ContentsParams, requests it on
 * the io scheduler and validates the code. On an InvalidSessionException it clears the cached
 * session key before any error logging runs. getContents then takes the article list out of a
 * validated response. Logging is done by small singleton consumer objects that share the TAG
 * constant.
 */
package com.zenvitec.buzzscreen.sdk.content.data.source

import com.zenvitec.buzzcore.utils.params.ParamsBuilder
import com.zenvitec.buzzscreen.sdk.content.data.model.Content
import com.zenvitec.buzzscreen.sdk.content.data.model.ContentResponseRaw
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException
import com.zenvitec.buzzscreen.sdk.exception.InvalidSessionException
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCache
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams
import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class ContentDataSourceRxRetrofit(
    private val campaignHttpClient: CampaignHttpClient,
    private val paramsBuilder: ParamsBuilder,
    private val sessionCache: SessionCache
) : ContentDataSourceRx {
    companion object {
        const val TAG = "ContentDataSourceRxRetrofit"
    }

    override fun getContents(params: ContentsParams): Single<List<Content>> {
        return getContentsRaw(params)
                .flatMap(ArticlesExtractor)
    }

    override fun getContentsRaw(params: ContentsParams): Single<ContentResponseRaw> {
        return campaignHttpClient.requestArticlesByParamsMapRx(paramsBuilder.build(params))
                .subscribeOn(Schedulers.io())
                .flatMap { validateResponse(it) }
                .doOnError( {
                    // Only an invalid session touches the cache. Empty-response and other errors
                    // just pass on to the loggers and the subscriber.
                    when (it) {
                        is InvalidSessionException -> sessionCache.clearSessionKey()
                    }
                })
                .doOnError(DebugErrorLogger)
                .doOnSubscribe(SubscribeLogger)
                .doOnSuccess(SuccessLogger)
                .doOnError(ErrorLogger)
    }

    private fun validateResponse(raw: ContentResponseRaw): Single<ContentResponseRaw> {
        // The code is parsed with toInt, so a non-numeric code throws NumberFormatException inside
        // flatMap and reaches subscribers as an error. For example, code "5" becomes
        // EmptyResponseException, and code "100" becomes InvalidSessionException, which makes
        // getContentsRaw clear the session key.
        return when (raw.code.toInt()) {
            0 -> Single.just(raw)
            1, 5, 6 -> Single.error(EmptyResponseException())
            100, 101 -> Single.error(InvalidSessionException())
            else -> Single.error(Exception())
        }
    }

    private object ArticlesExtractor : Function<ContentResponseRaw, Single<List<Content>>> {
        /**
         * Returns the result's articles as they are; an empty list still counts as success.
         */
        override fun apply(it: ContentResponseRaw): Single<List<Content>> = Single.just(it.result.articles)
    }

    private object DebugErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            BuzzLog.d(TAG, android.util.Log.getStackTraceString(e))
        }
    }

    private object SubscribeLogger : Consumer<Disposable> {
        override fun accept(disposable: Disposable) {
            BuzzLog.d(TAG, "getContentsRaw.doOnSubscribe")
        }
    }

    private object SuccessLogger : Consumer<ContentResponseRaw> {
        override fun accept(raw: ContentResponseRaw) {
            BuzzLog.d(TAG, "getContentsRaw.doOnSuccess: $raw")
        }
    }

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            BuzzLog.e(TAG, "getContentsRaw.doOnError", e)
        }
    }
}
