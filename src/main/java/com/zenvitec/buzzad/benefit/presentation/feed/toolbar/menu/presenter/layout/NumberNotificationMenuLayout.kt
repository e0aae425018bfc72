/*
 * Shows a count badge that displays the number from 1 to 9 and a separate nine-plus image above
 * that. The whole badge group is hidden for zero or below.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.zenvitec.buzzad.benefit.presentation.feed.R

internal class NumberNotificationMenuLayout(
    context: Context,
    @DrawableRes val iconResId: Int,
    @ColorInt val tintResId: Int?,
) : MenuLayout(context, iconResId, tintResId) {
    override fun updateNotificationBadge(count: Int) {
        if (count > 0) {
            findViewById<LinearLayout>(R.id.countNotificationBadgeLayout).visibility = VISIBLE
            // For 12, the nine-plus image shows and the text is hidden. For 3, the text shows "3"
            // and the image is hidden, so only one of the two is visible inside the badge group.
            if (count > 9) {
                findViewById<ImageView>(R.id.countNotificationBadgeNinePlus).visibility = VISIBLE
                findViewById<TextView>(R.id.countNotificationBadge).visibility = GONE
            } else {
                findViewById<ImageView>(R.id.countNotificationBadgeNinePlus).visibility = GONE
                findViewById<TextView>(R.id.countNotificationBadge).visibility = VISIBLE
                findViewById<TextView>(R.id.countNotificationBadge).text = count.toString()
            }
        } else {
            findViewById<LinearLayout>(R.id.countNotificationBadgeLayout).visibility = GONE
        }
    }
}
