/*
 * Mutable property reference bound to one SavedLocationsFragment instance that reads and writes
 * its savedLocationAdapter property directly through get and set.
 */
package com.zenvitec.lib.weather.location.presentation

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class SavedLocationAdapterReference(fragment: SavedLocationsFragment) : MutablePropertyReference0Impl(
    fragment,
    SavedLocationsFragment::class.java,
    "savedLocationAdapter",
    "getSavedLocationAdapter()Lcom/zenvitec/lib/weather/location/presentation/LocationAdapter;",
    0,
) {
    override fun get(): Any? {
        return (this.receiver as SavedLocationsFragment).savedLocationAdapter
    }

    /**
     * The cast fails with an exception for any value that is not a LocationAdapter, including
     * null.
     */
    override fun set(value: Any?) {
        (this.receiver as SavedLocationsFragment).savedLocationAdapter = value as LocationAdapter
    }
}
