/*
 * Custom Dagger scope with runtime retention; scoped bindings get one instance per component.
 */
package com.zenvitec.buzzscreen.sdk.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class BuzzScreenScope
