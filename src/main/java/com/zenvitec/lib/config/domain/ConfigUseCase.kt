/*
 * Wraps ConfigRepository with a throttled update and typed readers that fall back to the caller's
 * default when a key is missing or unparseable.
 */
package com.zenvitec.lib.config.domain

import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class ConfigUseCase @Inject constructor(
        private val repository: ConfigRepository,
) {
    fun update(configParams: ConfigParams): Completable {
        // The check runs when update is called, not on subscribe, and it records the given params
        // as a side effect.
        return if (repository.isUpdateRequired(configParams)) {
            repository.update()
        } else {
            Completable.complete()
        }
    }

    fun fetchConfigs(): Single<Config> = repository.fetchConfigs()

    fun isUpdateRequired(configParams: ConfigParams) = repository.isUpdateRequired(configParams)

    fun getString(key: String, defaultValue: String) = repository.getConfig(key) ?: defaultValue

    fun getLong(key: String, defaultValue: Long): Long {
        return try {
            // A stored value such as "12.5" throws NumberFormatException here and yields
            // defaultValue after logging.
            repository.getConfig(key)?.toLong() ?: defaultValue
        } catch (e: NumberFormatException) {
            BuzzLog.e(TAG, "Failed to parse long", e)
            defaultValue
        }
    }

    fun getDouble(key: String, defaultValue: Double): Double {
        return try {
            repository.getConfig(key)?.toDouble() ?: defaultValue
        } catch (e: NumberFormatException) {
            BuzzLog.e(TAG, "Failed to parse double", e)
            defaultValue
        }
    }

    fun getBoolean(key: String, defaultValue: Boolean) =
            repository.getConfig(key)?.toBoolean() ?: defaultValue

    companion object {
        private const val TAG = "ConfigUseCase"
    }
}
