/*
 * Process-wide registry of landing data keyed by integers. Registering a key again replaces its
 * entry, and releasing an absent key does nothing.
 */
package com.zenvitec.buzzvideo.di

import com.zenvitec.buzzvideo.landing.LandingData

object Injections {
    val landingDataMap = mutableMapOf<Int, LandingData>()

    fun registerLandingData(landingKey: Int, landingData: LandingData) {
        landingDataMap[landingKey] = landingData
    }

    fun releaseLandingData(landingKey: Int) {
        landingDataMap.remove(landingKey)
    }
}
