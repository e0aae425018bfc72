/*
 * Dagger scope giving one instance per BuzzVideoComponent to bindings marked with it.
 */
package com.zenvitec.buzzvideo.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class BuzzVideoScope
