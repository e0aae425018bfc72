/*
 * Shows an image badge without a number: the notificationBadge view is visible for any positive
 * count, such as 1 or 50, and gone for zero or below.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout

import android.content.Context
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.zenvitec.buzzad.benefit.presentation.feed.R

internal class NotificationMenuLayout(
    context: Context,
    @DrawableRes val iconResId: Int,
    @ColorInt val tintResId: Int?,
) : MenuLayout(context, iconResId, tintResId) {
    /**
     * The badge view is looked up by id on each call rather than kept in a field.
     */
    override fun updateNotificationBadge(count: Int) {
        if (count > 0) {
            findViewById<ImageView>(R.id.notificationBadge).visibility = VISIBLE
        } else {
            findViewById<ImageView>(R.id.notificationBadge).visibility = GONE
        }
    }
}
