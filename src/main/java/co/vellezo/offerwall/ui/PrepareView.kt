/*
 * Abstract full-size frame view whose subclasses render an available reward from a name, a unit
 * and a point count.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class PrepareView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr){

    abstract fun setAvailableReward(name: String?, unit: String?, points: Int)

}
