/*
 * Dagger scope for the push subcomponent, kept at runtime; scoped bindings get one instance per
 * component.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class BuzzAdPushScope
