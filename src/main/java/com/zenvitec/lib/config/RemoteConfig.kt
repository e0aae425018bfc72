/*
 * Gives callers remote configuration through a ConfigUseCase. The constructor first injects that
 * use case with a Dagger component built from the application context and the given params, then
 * starts an update at once. Every later call delegates to the injected use case.
 */
package com.zenvitec.lib.config

import android.content.Context
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.domain.ConfigModule
import com.zenvitec.lib.config.domain.ConfigUseCase
import com.zenvitec.lib.config.domain.DaggerConfigComponent
import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class RemoteConfig(
    context: Context,
    private val configParams: ConfigParams
) {

    /**
     * Filled by inject(this) in init, which has to run before the update() call there reads it.
     */
    @Inject
    internal lateinit var useCase: ConfigUseCase

    init {
        DaggerConfigComponent
            .builder()
            .configModule(ConfigModule(context.applicationContext, configParams))
            .build()
            .inject(this)

        // Outcome is already logged inside update()
        update().subscribe(
            {
            },
            {
            }
        )
    }

    fun update(): Completable {
        return useCase.update(configParams)
            .doOnComplete { BuzzLog.i("RemoteConfig", "update remote config successfully") }
            .doOnError { e -> BuzzLog.e("RemoteConfig", "error", e) }
    }

    fun fetchConfigs(): Single<Config> = useCase.fetchConfigs()

    fun isUpdateRequired(): Boolean = useCase.isUpdateRequired(configParams)

    fun getString(key: String, defaultValue: String): String {
        return useCase.getString(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return useCase.getLong(key, defaultValue)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return useCase.getBoolean(key, defaultValue)
    }

    fun getDouble(key: String, defaultValue: Double): Double {
        return useCase.getDouble(key, defaultValue)
    }

    /**
     * Returns a fixed literal, unrelated to configParams.sdkVersion.
     */
    fun getSdkVersion(): String = "1.23.0"
}
