/*
 * Dagger module for the push subcomponent whose one scoped binding hands out the existing
 * LaunchActivityLifecycleObserver object rather than creating one.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.di

import com.zenvitec.buzzad.benefit.presentation.notification.LaunchActivityLifecycleObserver

import dagger.Module
import dagger.Provides

@Module
object PushModule {
    @BuzzAdPushScope
    @Provides
    fun provideLaunchActivityLifecycleObserver(): LaunchActivityLifecycleObserver {
        return LaunchActivityLifecycleObserver
    }
}
