/*
 * Inflates the interstitial ad link layout into this LinearLayout and, right after inflation,
 * tints its navigation icon and title text with the primary color that ZenvitecTheme resolves from
 * the context.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat

import com.zenvitec.buzzad.benefit.presentation.ZenvitecTheme

class InterstitialToFeedLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.bz_view_interstitial_ad_link, this)

        // This must run after inflate, because the icon and title found by findViewById exist only
        // once the layout's children are attached.
        applyThemeColors()
    }

    private fun applyThemeColors() {
        val theme = ZenvitecTheme()
        val primaryColor = theme.getZenvitecColorPrimary(context)
        val navigationIcon = findViewById<ImageView>(R.id.navigationIcon)
        val unwrappedDrawable = navigationIcon.drawable
        val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable)
        // mutate gives this drawable its own state, so the tint does not spread to other views
        // that share the same drawable resource.
        val mutatedDrawable = wrappedDrawable.mutate()
        // SRC_ATOP keeps the icon's alpha shape and paints the tint color over its opaque pixels.
        DrawableCompat.setTintMode(mutatedDrawable, PorterDuff.Mode.SRC_ATOP)
        DrawableCompat.setTint(mutatedDrawable, primaryColor)
        val navigationTitleText = findViewById<TextView>(R.id.navigationTitleText)
        navigationTitleText.setTextColor(primaryColor)
    }
}
