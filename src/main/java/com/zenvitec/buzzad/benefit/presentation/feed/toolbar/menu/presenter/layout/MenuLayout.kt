/*
 * Base toolbar menu view. It inflates the shared menu item layout, sets the icon and optional tint
 * on it, and leaves badge handling to subclasses.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.widget.ImageViewCompat
import com.zenvitec.buzzad.benefit.presentation.feed.R

abstract class MenuLayout(
    context: Context,
    @DrawableRes iconResId: Int,
    @ColorInt tintResId: Int? = null,
) : RelativeLayout(context) {
    companion object {
        /**
         * HIDE_BADGE_COUNT is 0. NotificationMenuLayout and NumberNotificationMenuLayout treat it
         * as hide, because they show a badge only for counts above zero.
         */
        const val HIDE_BADGE_COUNT = 0
        const val SHOW_BADGE_COUNT = 1
    }

    init {
        val menuItem = inflate(context, R.layout.bz_view_feed_toolbar_menu_item, null)
        val menuIcon = menuItem.findViewById<ImageView>(R.id.menuIcon)
        menuIcon.setImageResource(iconResId)
        // The tint is a resolved colour int, not a resource id, and a null value skips tinting.
        tintResId?.let { ImageViewCompat.setImageTintList(menuIcon, ColorStateList.valueOf(it)) }
        addView(menuItem)
    }

    abstract fun updateNotificationBadge(count: Int)
}
