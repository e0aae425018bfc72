/*
 * Provides an extended floating action button, coloured and given an icon from ZenvitecTheme, that
 * shrinks once the list is scrolled and extends again near the top. The context is wrapped in a
 * MaterialComponents theme so the Material button can be built under any host theme.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.fab

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ContextThemeWrapper

import androidx.core.content.ContextCompat

import com.zenvitec.buzzad.benefit.presentation.ZenvitecTheme
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

internal class OptInAndShowPopButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.extendedFloatingActionButtonStyle
) : ExtendedFloatingActionButton(ContextThemeWrapper(context, R.style.Theme_MaterialComponents), attrs, defStyleAttr) {
    init {
        val zenvitecTheme = ZenvitecTheme()

        // Set button background color
        backgroundTintList = ColorStateList.valueOf(zenvitecTheme.getZenvitecColorPrimary(context))

        // Set button leading icon
        icon = ContextCompat.getDrawable(context, zenvitecTheme.getZenvitecRewardIcon(context))

    }

    /**
     * Set button shrink / extend whenever scroll changes
     */
    fun onScroll(calculatedVerticalScrollOffset: Int) {
        // The threshold is 10: an offset of 25 shrinks an extended button and an offset of 3
        // extends a shrunk one; the state checks skip the call when the button is already in the
        // target state.
        if (calculatedVerticalScrollOffset >= 10) {
            if (isExtended()) {
                shrink()
            }
        } else {
            if (!isExtended()) {
                extend()
            }
        }
    }

    companion object
}
