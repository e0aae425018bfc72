/*
 * Dagger component that builds a PointUseCase from a PointModules instance, which must be supplied
 * through the builder before build().
 */
package com.zenvitec.lib.point

import com.zenvitec.lib.point.domain.PointUseCase
import dagger.Component

@Component(modules = [PointModules::class])
interface PointComponent {
    @Component.Builder
    interface Builder {
        fun build(): PointComponent

        fun pointModule(pointModule: PointModules): Builder
    }

    fun pointUseCase(): PointUseCase
}
