/*
 * Declares FeedUnitId, a runtime-retained javax.inject qualifier for telling apart same-type
 * bindings.
 */
package com.zenvitec.buzzad.benefit.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class FeedUnitId
