/*
 * Dagger component that injects RemoteConfig using the bindings ConfigModule provides.
 */
package com.zenvitec.lib.config.domain

import com.zenvitec.lib.config.RemoteConfig
import dagger.Component

@Component(
        modules = [ConfigModule::class]
)
interface ConfigComponent {
    fun inject(remoteConfig: RemoteConfig)
}
