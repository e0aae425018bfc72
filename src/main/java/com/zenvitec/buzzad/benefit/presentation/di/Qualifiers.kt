/*
 * Empty annotation class; unlike `NativeUnitId`, it carries no `Qualifier` meta-annotation.
 */
package com.zenvitec.buzzad.benefit.presentation.di

annotation class Qualifiers
