/*
 * Dagger subcomponent under BuzzAdPushScope, built by a no-argument Factory. It injects PushModule
 * bindings into PushNotificationReceiver and BuzzAdPush instances.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.di

import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush
import com.zenvitec.buzzad.benefit.presentation.notification.PushNotificationReceiver

import dagger.Subcomponent

@BuzzAdPushScope
@Subcomponent(modules = [PushModule::class])
interface PushComponent {
    @Subcomponent.Factory
    interface Factory {
        fun create(): PushComponent
    }

    fun inject(pushNotificationReceiver: PushNotificationReceiver)
    fun inject(buzzAdPush: BuzzAdPush)
}
