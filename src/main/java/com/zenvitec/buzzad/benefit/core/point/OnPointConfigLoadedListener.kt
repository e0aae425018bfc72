/*
 * Callback pair for a config load: success gives BuzzAdPointConfig, failure gives a Throwable.
 */
package com.zenvitec.buzzad.benefit.core.point

interface OnPointConfigLoadedListener {
    fun onPointConfigLoaded(pointConfig: BuzzAdPointConfig)
    fun onError(t: Throwable)
}
