/*
 * Resolves the SDK's brand colors and reward icon from attributes the host app may set in its
 * application theme, falling back to bundled resources when they are unset. Each getter pairs a
 * ZenvitecBuzzAd styleable index with a default value. The color getters share readColorAttribute,
 * while the icon getter repeats the same theme lookup but reads a resource id. The light variants
 * build their defaults from the resolved primary color, so a themed primary also tints them.
 */
package com.zenvitec.buzzad.benefit.presentation

import android.content.Context
import android.content.res.TypedArray
import android.view.ContextThemeWrapper

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.zenvitec.buzzad.benefit.base.R

class ZenvitecTheme {
    companion object {
        /**
         * Bundled fallbacks, used only when the theme leaves the matching attribute unset.
         */
        private val primaryColorRes = R.color.bz_primary_base
        private val primaryDarkColorRes = R.color.bz_primary_dark
        private val rewardIconRes = R.drawable.bz_ic_reward
    }

    private fun readColorAttribute(context: Context, defaultColor: Int, styleableRes: Int): Int {
        // Applies the theme declared for the application rather than the passed context's own
        // theme.
        val themeWrapper = ContextThemeWrapper(context, context.applicationInfo.theme)
        val appliedTheme = themeWrapper.theme
        // With a null AttributeSet and zero default style and resource, values can come only from
        // that theme.
        val typedArray = appliedTheme.obtainStyledAttributes(null, R.styleable.ZenvitecBuzzAd, 0, 0)
        return try {
            typedArray.getColor(styleableRes, defaultColor)
        } finally {
            // Recycling in finally returns the TypedArray even when getColor throws.
            typedArray.recycle()
        }
    }

    fun getZenvitecColorPrimary(context: Context): Int {
        return readColorAttribute(context, ContextCompat.getColor(context, primaryColorRes), R.styleable.ZenvitecBuzzAd_zenvitecColorPrimary)
    }

    fun getZenvitecColorPrimaryDark(context: Context): Int {
        return readColorAttribute(context, ContextCompat.getColor(context, primaryDarkColorRes), R.styleable.ZenvitecBuzzAd_zenvitecColorPrimaryDark)
    }

    fun getZenvitecColorPrimaryLight(context: Context): Int {
        // Replaces the alpha of the resolved primary: 0.6 * 255 truncates to 153, so an opaque
        // primary becomes about 60% opaque unless the theme sets this attribute.
        val defaultColor = ColorUtils.setAlphaComponent(getZenvitecColorPrimary(context), (0.6 * 255).toInt())
        return readColorAttribute(context, defaultColor, R.styleable.ZenvitecBuzzAd_zenvitecColorPrimaryLight)
    }

    fun getZenvitecColorPrimaryLighter(context: Context): Int {
        // 0.18 * 255 = 45.9, which truncates to an alpha of 45.
        val defaultColor = ColorUtils.setAlphaComponent(getZenvitecColorPrimary(context), (0.18 * 255).toInt())
        return readColorAttribute(context, defaultColor, R.styleable.ZenvitecBuzzAd_zenvitecColorPrimaryLighter)
    }

    fun getZenvitecColorPrimaryLightest(context: Context): Int {
        // 0.1 * 255 = 25.5, which truncates to an alpha of 25.
        val defaultColor = ColorUtils.setAlphaComponent(getZenvitecColorPrimary(context), (0.1 * 255).toInt())
        return readColorAttribute(context, defaultColor, R.styleable.ZenvitecBuzzAd_zenvitecColorPrimaryLightest)
    }

    fun getZenvitecRewardIcon(context: Context): Int {
        val themeWrapper = ContextThemeWrapper(context, context.applicationInfo.theme)
        val appliedTheme = themeWrapper.theme
        val typedArray = appliedTheme.obtainStyledAttributes(null, R.styleable.ZenvitecBuzzAd, 0, 0)
        return try {
            // Returns a drawable resource id, not a drawable, and falls back to bz_ic_reward when
            // the attribute is unset.
            typedArray.getResourceId(R.styleable.ZenvitecBuzzAd_zenvitecRewardIcon, rewardIconRes)
        } finally {
            typedArray.recycle()
        }
    }
}
