/*
 * Fetches configs from the remote ConfigServiceApi and maps them into a Config through
 * ConfigMapper. The blocking listConfigs call runs inside Single.create when the Single is
 * subscribed, on the injected "mainScheduler" scheduler, and its result or exception is delivered
 * only while the subscriber is still attached.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.config.api.ConfigServiceApi
import com.zenvitec.lib.config.domain.model.Config
import com.zenvitec.lib.config.domain.model.ConfigRequest
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

class ConfigRemoteDataSource @Inject constructor(
        private val configServiceApi: ConfigServiceApi,
        @Named("mainScheduler") private val scheduler: Scheduler,
        private val configRequest: ConfigRequest,
        private val mapper: ConfigMapper,
) : ConfigDataSource {
    override fun getAllConfig(): Single<Config> {
        return Single.create<Config> { emitter ->
            // Skips emitting if the subscriber disposed during the network call, so a late failure
            // does not reach the global error handler.
            try {
                // A null unitId is sent as "0"; appId and ifa come straight from the injected
                // ConfigRequest.
                val configsFetch = configServiceApi.listConfigs(
                        configRequest.appId,
                        configRequest.unitId?.toString() ?: "0",
                        configRequest.ifa).configs
                if (!emitter.isDisposed) {
                    emitter.onSuccess(mapper.transform(configsFetch))
                }
            } catch (e: Exception) {
                // Any Exception from the call or the mapping becomes onError instead of escaping
                // the create block.
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }.subscribeOn(scheduler)
    }

    override fun updateConfig(config: Config) {
        throw RuntimeException("Update config for remote data source is not implemented.")
    }

    override fun getValue(key: String): String? {
        throw RuntimeException("Get config value for key for remote data source is not implemented.")
    }
}
