/*
 * Supplies the Dagger bindings behind the config repository, built from a Context and ConfigParams
 * passed to the module's constructor. The service API takes its base URL and default headers from
 * those params, the request fields are copied from them, and one SharedPreferences file backs both
 * the local data source and the repository's records. The nested binding module maps the local and
 * remote implementations to the named ConfigDataSource bindings that ConfigRepositoryImpl asks
 * for.
 */
package com.zenvitec.lib.config.domain

import android.content.Context
import android.content.SharedPreferences
import com.zenvitec.config.api.ConfigServiceApi
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.data.ConfigDataSource
import com.zenvitec.lib.config.data.ConfigLocalDataSource
import com.zenvitec.lib.config.data.ConfigMapper
import com.zenvitec.lib.config.data.ConfigRemoteDataSource
import com.zenvitec.lib.config.data.ConfigRepositoryImpl
import com.zenvitec.lib.config.domain.model.ConfigRequest
import com.zenvitec.lib.header.HeaderBuilder
import dagger.Binds
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import javax.inject.Named

@Module(includes = [ConfigModule.ConfigBindingModule::class])
class ConfigModule(
        private val context: Context,
        private val configParams: ConfigParams
) {
    @Provides
    fun provideConfigServiceApi(): ConfigServiceApi {
        val configService = ConfigServiceApi().apply {
            apiClient.basePath = configParams.serverBaseUrl
        }

        // Each header from provideHeader is added as a default header, so every call made through
        // this apiClient carries it.
        provideHeader().forEach {
            configService.apiClient.addDefaultHeader(it.key, it.value)
        }

        return configService
    }

    @Provides
    @Named("mainScheduler")
    fun provideMainScheduler(): Scheduler {
        // The io scheduler, used by ConfigRemoteDataSource in subscribeOn so its blocking network
        // call stays off the caller's thread.
        return Schedulers.io()
    }

    @Provides
    fun provideSharedPrefs(): SharedPreferences = context.getSharedPreferences(
            "configPrefs-v1", Context.MODE_PRIVATE
    )

    @Provides
    fun provideConfigRequest(): ConfigRequest {
        val appId = configParams.appId
        val unitId = configParams.unitId
        val ifa = configParams.ifa
        val sdkName = configParams.sdkName
        val sdkVersion = configParams.sdkVersion
        return ConfigRequest(
                appId = appId,
                unitId = unitId,
                ifa = ifa,
                sdkName = sdkName,
                sdkVersion = sdkVersion,
        )
    }

    @Provides
    fun provideMapper(): ConfigMapper {
        return ConfigMapper()
    }

    private fun provideHeader(): Map<String, String> {
        val sdkName = configParams.sdkName ?: "buzz-config"
        val sdkVersion = configParams.sdkVersion ?: "1.23.0"
        val headerBuilder = HeaderBuilder(
                configParams.appId, sdkName, sdkVersion, configParams.sdkVersionCode
        )
        val authToken = configParams.authToken

        // Headers carry the auth token only when ConfigParams has one; a missing sdkName or
        // sdkVersion falls back to the fixed defaults above.
        return if (authToken == null) {
            headerBuilder.buildDefaultHeaders(context)
        } else {
            headerBuilder.buildHeadersWithAuthToken(context, authToken)
        }
    }

    @Module
    abstract class ConfigBindingModule {
        @Binds
        @Named("local_datasource")
        abstract fun bindConfigLocalDataSource(configLocalDataSource: ConfigLocalDataSource): ConfigDataSource

        @Binds
        @Named("remote_datasource")
        abstract fun bindConfigRemoteDataSource(configRemoteDataSource: ConfigRemoteDataSource): ConfigDataSource

        @Binds
        abstract fun bindConfigRepository(configRepositoryImpl: ConfigRepositoryImpl): ConfigRepository
    }
}
