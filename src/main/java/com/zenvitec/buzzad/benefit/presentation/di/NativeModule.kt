/*
 * Groups the native bindings; it only includes `NativeToFeedOverlayModule` and declares no
 * bindings itself.
 */
package com.zenvitec.buzzad.benefit.presentation.di

import com.zenvitec.buzzad.benefit.presentation.overlay.di.NativeToFeedOverlayModule

import dagger.Module

@Module(
    includes = [
        NativeToFeedOverlayModule::class,
    ],
)
object NativeModule
