package com.zenvitec.buzzad.benefit.core.ad.data.source.remote

import android.content.Context
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.data.source.AdDataSource
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.core.network.CampaignServiceApi
import com.zenvitec.buzzad.benefit.core.network.ParamsBuilder
import com.zenvitec.dagger.base.qualifier.AppId
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import retrofit2.Retrofit
import javax.inject.Inject

class AdRemoteDataSourceRetrofit @Inject constructor(
    private val context: Context,
    @AppId private val appId: String,
    private val retrofit: Retrofit
) : AdDataSource {

    override fun fetchAds(
        unitId: String,
        config: AdRequestConfig,
        userProfile: UserProfile?,
        queryKey: String?
    ): Single<AdResponse.Result> =
        retrofit.create(CampaignServiceApi::class.java)
            .requestAds(buildParams(unitId, config, userProfile, queryKey))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { e: Throwable ->
                Single.error(
                    if (e is HttpException) AdError(AdError.getErrorTypeFromStatusCode(e.code())) else AdError(e)
                )
            }
            .flatMap { response ->
                response.result?.let { Single.just(it) }
                    ?: Single.error(AdError(ApiException.ErrorType.SERVER_ERROR))
            }

    private fun buildParams(
        unitId: String,
        config: AdRequestConfig,
        userProfile: UserProfile?,
        queryKey: String?
    ): Map<String, String> {
        val types = config.supportedTypes.joinToString(",", "{", "}") { "\"${it.name}\":[]" }
        val params = ParamsBuilder(context)
            .add(ParamsBuilder.Key.OsVersion)
            .add(ParamsBuilder.Key.UserAgent)
            .add(ParamsBuilder.Key.AppId, appId)
            .add(ParamsBuilder.Key.UnitId, unitId)
            .add(ParamsBuilder.Key.SdkVersion)
            .add(ParamsBuilder.Key.AppVersionCode)
            .add(ParamsBuilder.Key.AppVersionName)
            .add(ParamsBuilder.Key.Locale)
            .add(ParamsBuilder.Key.TimeZone)
            .add(ParamsBuilder.Key.DeviceName)
            .add(ParamsBuilder.Key.Types, types)
            .add(ParamsBuilder.Key.Size, config.count?.toString())
            .userProfile(userProfile)
            .queryKey(if (config.refresh) null else queryKey)
            .compact()
            .build()
        val extra = LinkedHashMap(params)
        config.revenueTypes?.let { extra["revenue_types"] = it }
        config.cpsCategory?.let { extra["cps_category"] = it }
        return extra
    }
}
