/*
 * Combines the remote source for fetching with the local source for reading, and records in shared
 * preferences when configs were last saved and with which ConfigParams. update fetches remotely,
 * writes the result locally, then records the time; isUpdateRequired compares against both
 * records.
 */
package com.zenvitec.lib.config.data

import android.content.SharedPreferences
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.domain.ConfigRepository
import com.zenvitec.lib.config.domain.model.Config
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

class ConfigRepositoryImpl @Inject constructor(
        @Named("remote_datasource") private val configRemoteDataSource: ConfigDataSource,
        @Named("local_datasource") private val configLocalDataSource: ConfigDataSource,
        private val preferences: SharedPreferences
) : ConfigRepository {
    override fun fetchConfigs(): Single<Config> {
        return configRemoteDataSource.getAllConfig()
    }

    override fun getConfig(key: String): String? {
        return configLocalDataSource.getValue(key)
    }

    override fun isUpdateRequired(configParams: ConfigParams): Boolean {
        val lastConfigParams = lastConfigParams()
        // The new params are stored before the result is returned, so a repeat call with the same
        // params reports an update only when the timestamp is stale.
        preferences.edit().putString(KEY_CONFIG_LAST_PARAMS, Gson().toJson(configParams)).apply()
        val lastUpdatedTs = preferences.getLong(KEY_CONFIG_LAST_UPDATED, 0)
        // With no stored timestamp lastUpdatedTs is 0, which is always older than now minus the
        // interval, so the first check requires an update.
        return (lastConfigParams != null && lastConfigParams != configParams) || lastUpdatedTs <
                System.currentTimeMillis() - CONFIG_UPDATE_INTERVAL
    }

    private fun lastConfigParams(): ConfigParams? {
        val serializedConfigParams = preferences.getString(KEY_CONFIG_LAST_PARAMS, "") ?: return null
        return Gson().fromJson(serializedConfigParams, ConfigParams::class.java)
    }

    override fun update(): Completable {
        return fetchConfigs()
                .doOnSuccess { configLocalDataSource.updateConfig(it) }
                .doOnSuccess {
                    preferences.edit().putLong(KEY_CONFIG_LAST_UPDATED,
                            System.currentTimeMillis()).apply()
                }.ignoreElement()
    }

    companion object {
        /**
         * Six hours in milliseconds: 60 * 60 * 6 * 1000 = 21,600,000.
         */
        const val CONFIG_UPDATE_INTERVAL = 60 * 60 * 6 * 1000
        const val TAG = "ConfigRepositoryImpl"
        const val KEY_CONFIG_LAST_UPDATED = "config_last_updated"
        const val KEY_CONFIG_LAST_PARAMS = "config_last_params"
    }
}
