/*
 * Builds the point feature's object chain from a Context and PointParams: an API client with
 * headers and base URL, then a remote data source, a repository and a use case. Each provider
 * calls the one below it directly, so every use case request constructs a new chain of objects.
 */
package com.zenvitec.lib.point

import android.content.Context
import com.zenvitec.lib.header.HeaderBuilder
import com.zenvitec.lib.point.data.repository.PointRepositoryImpl
import com.zenvitec.lib.point.data.source.PointDataSource
import com.zenvitec.lib.point.data.source.PointRemoteDataSource
import com.zenvitec.lib.point.domain.PointUseCase
import com.zenvitec.lib.point.domain.repository.PointRepository
import com.zenvitec.point.api.PointServiceApi
import dagger.Module
import dagger.Provides

@Module
open class PointModules(
    private val context: Context,
    private val pointParams: PointParams
) {

    @Provides
    fun providesPointServiceApi(): PointServiceApi {
        val api = PointServiceApi().apply {
            // Each entry from provideHeader becomes a default header on this api's client.
            provideHeader().forEach { (key, value) -> this.apiClient.addDefaultHeader(key, value) }
            this.apiClient.basePath = pointParams.serverBaseUrl
        }
        return api
    }

    private fun provideHeader(): Map<String, String> {
        // A null sdkName or sdkVersion falls back to the fixed values "point" and "1.23.0".
        val builder = HeaderBuilder(
            pointParams.appId,
            pointParams.sdkName ?: "point",
            pointParams.sdkVersion ?: "1.23.0",
            pointParams.sdkVersionCode
        )

        // A non-null authToken selects the auth-token header set, even if it is an empty string;
        // only null falls back to the default headers.
        return pointParams.authToken
            ?.let { builder.buildHeadersWithAuthToken(context, it) }
            ?: builder.buildDefaultHeaders(context)
    }

    @Provides
    fun providesPointDataSource(): PointDataSource {
        // A null authToken reaches the data source as an empty string, while the headers omit the
        // token in that case.
        return PointRemoteDataSource(providesPointServiceApi(), pointParams.authToken ?: "")
    }

    @Provides
    fun providesPointRepository(): PointRepository {
        return PointRepositoryImpl(providesPointDataSource())
    }

    @Provides
    fun providesPointUseCase(): PointUseCase {
        return PointUseCase(providesPointRepository())
    }
}
