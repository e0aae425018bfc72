/*
 * Dagger subcomponent for one native ad unit. Its factory binds the unit id under `NativeUnitId`,
 * and it injects `TickerView` and `NativeToFeedOverlayView` using `NativeModule`'s bindings.
 */
package com.zenvitec.buzzad.benefit.presentation.di

import com.zenvitec.buzzad.benefit.presentation.media.TickerView
import com.zenvitec.buzzad.benefit.presentation.overlay.presentation.NativeToFeedOverlayView

import dagger.BindsInstance
import dagger.Subcomponent

@Subcomponent(
    modules = [NativeModule::class],
)
interface NativeComponent {
    fun inject(tickerView: TickerView)

    fun inject(nativeToFeedOverlayView: NativeToFeedOverlayView)

    @Subcomponent.Factory
    interface Factory {
        fun create(
            @BindsInstance @NativeUnitId unitId: String,
        ): NativeComponent
    }
}
