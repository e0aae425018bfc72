package com.zenvitec.buzzad.benefit.presentation.common

import android.view.View

/**
 * Reports an impression the first time enough of the view is on screen.
 */
class ImpressionTracker(
    view: View,
    minVisibleRatio: Float,
    private val listener: OnImpressListener
) {
    constructor(view: View, listener: OnImpressListener) : this(view, 0.5f, listener)

    fun interface OnImpressListener {
        fun onImpress(view: View)
    }

    var isImpressed = false
        private set
    private val visibilityTracker = VisibilityTracker(view, minVisibleRatio)

    init {
        visibilityTracker.addOnVisibilityChangeListener { visible ->
            if (visible && !isImpressed) {
                isImpressed = true
                listener.onImpress(view)
            }
        }
        visibilityTracker.check()
    }

    fun destroy() {
        visibilityTracker.destroy()
    }
}
