/*
 * Wires the overlay feature's interfaces to their implementations for Dagger. TimeService maps to
 * TimeServiceImpl, the data source maps to the DataStore-backed local source, and the repository
 * maps to its implementation. This lets the use case be injected with interfaces only.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.di

import com.zenvitec.buzzad.benefit.presentation.overlay.data.NativeToFeedOverlayDataSource
import com.zenvitec.buzzad.benefit.presentation.overlay.data.NativeToFeedOverlayLocalDataSource
import com.zenvitec.buzzad.benefit.presentation.overlay.data.NativeToFeedOverlayRepositoryImpl
import com.zenvitec.buzzad.benefit.presentation.overlay.domain.NativeToFeedOverlayRepository
import com.zenvitec.buzzad.benefit.presentation.overlay.domain.TimeService
import com.zenvitec.buzzad.benefit.presentation.overlay.service.TimeServiceImpl
import dagger.Binds
import dagger.Module

@Module(
    includes = [
        NativeToFeedOverlayModule.NativeToFeedOverlayBindingModule::class
    ]
)
internal object NativeToFeedOverlayModule {
    /**
     * Binds methods must be abstract, so they live in this nested abstract module, which the outer
     * module pulls in through includes.
     */
    @Module
    abstract class NativeToFeedOverlayBindingModule {
        @Binds
        abstract fun bindTimeService(timeServiceImpl: TimeServiceImpl): TimeService

        @Binds
        abstract fun bindNativeToFeedOverlayDataSource(nativeToFeedOverlayLocalDataSource: NativeToFeedOverlayLocalDataSource): NativeToFeedOverlayDataSource

        @Binds
        abstract fun bindNativeToFeedOverlayRepository(nativeToFeedOverlayRepositoryImpl: NativeToFeedOverlayRepositoryImpl): NativeToFeedOverlayRepository
    }
}
