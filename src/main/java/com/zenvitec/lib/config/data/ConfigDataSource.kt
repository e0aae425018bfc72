package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.Single

/**
 * Shared contract for the local and remote config sources; the remote side supports only
 * getAllConfig.
 */
interface ConfigDataSource {
    /**
     * Get All Config
     */
    fun getAllConfig(): Single<Config>

    /**
     * Update Config after Fetch all Configs from [ConfigRemoteDataSource]
     */
    fun updateConfig(config: Config)

    /**
     * Get Config Value
     */
    fun getValue(key: String): String?
}
