/*
 * Button-like text view that reads a color variant and a corner radius from XML attributes once at
 * construction and paints itself from them. The init block resolves both attributes, then passes
 * the variant to setColorVariant, which takes background and text colors from ZenvitecTheme or
 * color resources. Backgrounds are rounded GradientDrawables, wrapped in a RippleDrawable on
 * Lollipop and newer or in a pressed/default StateListDrawable on older releases. Both fields must
 * be assigned before setColorVariant runs, because the drawable builders read cornerRadius.
 */
package com.zenvitec.buzzad.benefit.presentation.theme

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.StateSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.presentation.ZenvitecTheme

class ZenvitecButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Values of the zenvitecColorVariant attribute; any other value leaves the view's
         * inherited background and text color untouched.
         */
        const val COLOR_VARIANT_DEFAULT = 0
        const val COLOR_VARIANT_PRIMARY = 1
    }

    private val colorVariant: Int
    private val cornerRadius: Float

    init {
        val styledAttrs: TypedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.ZenvitecButton, 0, 0)
        try {
            // A missing attribute falls back to 0, which is COLOR_VARIANT_DEFAULT.
            colorVariant =
                styledAttrs.getInteger(R.styleable.ZenvitecButton_zenvitecColorVariant, 0)
            // Without an explicit radius, the bzv_corner_radius_8 dimension is used, already
            // converted to pixels.
            cornerRadius = styledAttrs.getDimension(
                R.styleable.ZenvitecButton_zenvitecCornerRadius,
                styledAttrs.resources.getDimension(R.dimen.bzv_corner_radius_8)
            )
        } finally {
            // TypedArray instances are pooled, so recycling sits in finally and runs even if a
            // lookup throws.
            styledAttrs.recycle()
        }

        // Styling is applied only here, so the variant cannot change after construction.
        setColorVariant(colorVariant)
    }

    private fun createBackgroundDrawable(
        defaultColor: Int,
        pressedColor: Int,
        rippleColor: Int
    ): Drawable {
        // Below API 21 RippleDrawable does not exist, so pressed feedback comes from switching
        // drawables by state.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            createRippleDrawable(defaultColor, pressedColor, rippleColor)
        } else {
            createStateListDrawable(defaultColor, pressedColor)
        }
    }

    private fun createRippleDrawable(
        defaultColor: Int,
        pressedColor: Int,
        rippleColor: Int
    ): Drawable {
        val defaultDrawable = GradientDrawable().apply {
            setColor(defaultColor)
            cornerRadius = this@ZenvitecButton.cornerRadius
        }
        val pressedDrawable = GradientDrawable().apply {
            setColor(pressedColor)
            cornerRadius = this@ZenvitecButton.cornerRadius
        }

        // The pressed shape is passed as the ripple mask, so its rounded outline clips the ripple
        // while its own color is not drawn.
        return RippleDrawable(
            ColorStateList.valueOf(rippleColor),
            defaultDrawable,
            pressedDrawable
        )
    }

    private fun setColorVariant(colorVariant: Int) {
        val theme = ZenvitecTheme()

        // Default variant: light primary fill with primary text that darkens while pressed.
        // Primary variant: overlay resource colors with one fixed base text color.
        if (colorVariant == COLOR_VARIANT_DEFAULT) {
            background = createBackgroundDrawable(
                theme.getZenvitecColorPrimaryLightest(context),
                theme.getZenvitecColorPrimaryLighter(context),
                ContextCompat.getColor(context, R.color.bz_background_overlay_ripple)
            )
            val textColorDefault = theme.getZenvitecColorPrimary(context)
            val textColorPressed = theme.getZenvitecColorPrimaryDark(context)
            setTextColor(createTextColorList(textColorDefault, textColorPressed))

        } else if (colorVariant == COLOR_VARIANT_PRIMARY) {
            background = createBackgroundDrawable(
                ContextCompat.getColor(context, R.color.bz_background_overlay_lightest),
                ContextCompat.getColor(context, R.color.bz_background_overlay_pressed),
                ContextCompat.getColor(context, R.color.bz_background_overlay_ripple)
            )
            setTextColor(ContextCompat.getColor(context, R.color.bz_text_base))
        }
    }

    private fun createTextColorList(defaultColor: Int, pressedColor: Int): ColorStateList {
        // State lists use the first matching entry: pressed maps to pressedColor, and the negated
        // pressed state covers everything else with defaultColor.
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(-android.R.attr.state_pressed)
            ),
            intArrayOf(pressedColor, defaultColor)
        )
    }

    private fun createStateListDrawable(dafaultColor: Int, pressedColor: Int): Drawable {
        val defaultDrawable = GradientDrawable().apply {
            setColor(dafaultColor)
            cornerRadius = this@ZenvitecButton.cornerRadius
        }
        val pressedDrawable = GradientDrawable().apply {
            setColor(pressedColor)
            cornerRadius = this@ZenvitecButton.cornerRadius
        }

        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
            // The wildcard is added last because the first matching state wins; if it were added
            // first, it would hide the pressed entry.
            addState(StateSet.WILD_CARD, defaultDrawable)
        }
    }
}
