/*
 * A toolbar view inflated from a fixed layout. It offers setters for its icon, icon tint and
 * title, plus a slot for right-side menu buttons. Each setter looks up its child view by id on
 * every call, so the layout must contain imageIcon, textTitle and toolbarRightMenuLayout.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.ImageViewCompat

import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout

internal class FeedToolbar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    init {
        inflate(context, R.layout.bz_view_feed_toolbar_default, this)
    }

    fun addRightMenuButton(menuLayout: MenuLayout) {
        // Buttons are appended, so they appear in the order they were added.
        findViewById<LinearLayout>(R.id.toolbarRightMenuLayout).addView(menuLayout)
    }

    fun setIconResource(resourceId: Int) {
        findViewById<ImageView>(R.id.imageIcon).let {
            it.setImageResource(resourceId)
            // Setting an icon also makes the icon view visible.
            it.visibility = View.VISIBLE
        }
    }

    fun setIconTint(color: Int) {
        findViewById<ImageView>(R.id.imageIcon).let {
            // The single color is applied to every view state.
            ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(color))
        }
    }

    fun setTitle(text: String) {
        findViewById<TextView>(R.id.textTitle).let {
            it.text = text
        }
    }
}
