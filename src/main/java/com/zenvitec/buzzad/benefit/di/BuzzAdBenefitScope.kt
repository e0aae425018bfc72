package com.zenvitec.buzzad.benefit.di

import javax.inject.Scope

/**
 * Bindings with this scope live as long as their component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class BuzzAdBenefitScope
