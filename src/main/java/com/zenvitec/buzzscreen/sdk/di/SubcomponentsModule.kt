/*
 * Declares an empty subcomponents list, so installing this module adds no subcomponents and no
 * bindings.
 */
package com.zenvitec.buzzscreen.sdk.di

import dagger.Module

@Module(subcomponents = [])
object SubcomponentsModule
