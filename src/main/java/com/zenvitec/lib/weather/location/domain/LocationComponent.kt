/*
 * Dagger component that fills LocationUseCase's injected fields from bindings declared in
 * LocationModule.
 */
package com.zenvitec.lib.weather.location.domain

import com.zenvitec.lib.weather.location.data.LocationModule
import dagger.Component

@Component(modules = [LocationModule::class])
internal interface LocationComponent {
    fun inject(locationUseCase: LocationUseCase)
}
