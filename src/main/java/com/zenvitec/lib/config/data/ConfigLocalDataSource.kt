/*
 * Stores the whole Config as one Gson JSON string under the "configs" preference key and rebuilds
 * it on every read. updateConfig overwrites that string, and getAllConfig and getValue both parse
 * it afresh through loadAllConfig, so a value written by updateConfig is visible to the next read.
 */
package com.zenvitec.lib.config.data

import android.content.SharedPreferences
import com.zenvitec.lib.config.domain.model.Config
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import javax.inject.Inject

class ConfigLocalDataSource @Inject constructor(
        private val preferences: SharedPreferences,
) : ConfigDataSource {
    /**
     * Subclassing TypeToken lets Gson recover the full Config type for deserialization.
     */
    private class ConfigTypeToken : TypeToken<Config>()

    private fun getConfig(): Config {
        return loadAllConfig()
    }

    override fun getAllConfig(): Single<Config> {
        // Reads preferences on whichever thread subscribes, since no scheduler is applied here.
        return Single.create<Config> { emitter ->
            if (!emitter.isDisposed) {
                emitter.onSuccess(getConfig())
            }
        }
    }

    override fun updateConfig(config: Config) {
        val configs = Gson().toJson(config)
        preferences.edit().putString("configs", configs).apply()
    }

    override fun getValue(key: String): String? {
        return getConfig().getValue(key)
    }

    private fun loadAllConfig(): Config {
        val serializedConfigs = preferences.getString("configs", null)
        val configType = ConfigTypeToken().type
        // Unparseable stored configs fall back to an empty config
        return if (serializedConfigs != null) {
            try {
                Gson().fromJson(serializedConfigs, configType)
            } catch (e: JsonParseException) {
                Config(hashMapOf())
            }
        } else {
            Config(hashMapOf())
        }
    }
}
