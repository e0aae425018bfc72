/*
 * Fetches articles from the campaign API through Retrofit. fetchArticles builds a string parameter
 * map with buildParams and sends it on the IO scheduler. The reply arrives on the Android main
 * thread, where its wrapper is unwrapped into a new ArticleResult. The injected context and app ID
 * are used only to build the parameters, and joinCategories folds the category list into one
 * value.
 */
package com.zenvitec.buzzad.benefit.core.article.data.source

import android.content.Context
import android.text.TextUtils

import com.zenvitec.buzzad.benefit.core.article.ArticleCategory
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleRequest
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResponse
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResult
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.core.network.CampaignServiceApi
import com.zenvitec.buzzad.benefit.core.network.ParamsBuilder
import com.zenvitec.dagger.base.qualifier.AppId
import com.zenvitec.lib.BuzzLog

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import retrofit2.Retrofit

class ArticleRemoteDataSourceRetrofit
@Inject
constructor(private val context: Context, @AppId private val appId: String, private val retrofit: Retrofit) : ArticleDataSource {

    // Nothing is sent until the returned Single is subscribed, and the flatMap step runs on the
    // main thread because it comes after observeOn.
    override fun fetchArticles(articleRequest: ArticleRequest): Single<ArticleResult> {
        // A new service proxy is created on every call instead of being kept in a field.
        val campaignServiceApi = retrofit.create(CampaignServiceApi::class.java)
        return campaignServiceApi
                .requestArticles(buildParams(articleRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { articleResponse: ArticleResponse ->
                    Single.create<ArticleResult> {  emitter ->
                        val result = articleResponse.result
                        // A reply without a result fails the Single with a SERVER_ERROR
                        // ApiException, and the reply's message and code are not checked.
                        if (result != null) {
                            emitter.onSuccess(ArticleResult(result.articles, result.queryKey))
                        } else {
                            emitter.onError(ApiException(ApiException.ErrorType.SERVER_ERROR))
                        }
                    }
                }
    }

    private fun buildParams(articleRequest: ArticleRequest): Map<String, String> {
        val paramsBuilder = ParamsBuilder(context)
        // The anonymous key is sent only when the flag is true, so a false request leaves the key
        // out.
        if (articleRequest.anonymous) {
            paramsBuilder.add(ParamsBuilder.Key.Anonymous, "true")
            BuzzLog.d("ArticleRequest", "Request articles anonymously")
        }
        // The chain must end with build to yield the map. PlaceType and Types are fixed literals
        // sent on every request, and Size is the decimal string of the request size, so 20 becomes
        // "20".
        return paramsBuilder
            .add(ParamsBuilder.Key.OsVersion)
            .add(ParamsBuilder.Key.UserAgent)
            .add(ParamsBuilder.Key.AppId, appId)
            .add(ParamsBuilder.Key.UnitId, articleRequest.unitId)
            .add(ParamsBuilder.Key.SdkVersion)
            .add(ParamsBuilder.Key.AppVersionCode)
            .add(ParamsBuilder.Key.AppVersionName)
            .add(ParamsBuilder.Key.Locale)
            .add(ParamsBuilder.Key.TimeZone)
            .add(ParamsBuilder.Key.DeviceName)
            .add(ParamsBuilder.Key.PlaceType, "0")
            .add(ParamsBuilder.Key.Types, "{\"NATIVE\":[]}")
            .add(ParamsBuilder.Key.Size, articleRequest.size.toString())
            .categories(joinCategories(articleRequest.articleCategories))
            .userProfile(articleRequest.userProfile)
            .queryKey(articleRequest.queryKey)
            .compact()
            .build()
    }

    // Categories [A, B] become "A,B" through each element's toString, and a null or empty list
    // gives null, which is passed on to categories().
    private fun joinCategories(articleCategories: List<ArticleCategory>?): String? {
        return if (articleCategories == null || articleCategories.isEmpty()) {
            null
        } else TextUtils.join(",", articleCategories)
    }

    companion object
}
