/*
 * Callback pair for a balance load: success gives the point count, failure gives a Throwable.
 */
package com.zenvitec.buzzad.benefit.core.point

interface OnPointLoadedListener {
    fun onPointLoaded(point: Int)
    fun onError(t: Throwable)
}
