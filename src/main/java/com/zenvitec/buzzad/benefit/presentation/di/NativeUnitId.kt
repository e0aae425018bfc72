/*
 * Dagger qualifier that marks the `String` bound as the native unit id.
 */
package com.zenvitec.buzzad.benefit.presentation.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class NativeUnitId
