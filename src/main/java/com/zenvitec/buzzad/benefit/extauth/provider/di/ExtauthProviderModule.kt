/*
 * Declares no bindings of its own and only pulls ExtauthModule into the provider component's
 * graph.
 */
package com.zenvitec.buzzad.benefit.extauth.provider.di

import com.zenvitec.buzzad.benefit.extauth.di.ExtauthModule
import dagger.Module

@Module(includes = [ExtauthModule::class])
object ExtauthProviderModule
