/*
 * A selectable grid cell that inflates a layout holding a background image, a title and an icon. A
 * click toggles selection. Selection bolds the title and shows an oval drawn in the selected
 * background colour, and pressing also shows the oval while it is held. init reads the title,
 * icon, text colour and background colour from XML attributes. The cell also guards its background
 * and padding: XML attributes for these are only logged, and setBackground and setPadding calls go
 * through only for its own oval drawable or for the exact paddings from its dimension resources.
 */
package com.zenvitec.buzzresource

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.zenvitec.lib.BuzzLog

class ZenvitecGridItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val backgroundView: ImageView
    private val titleView: TextView
    private val iconView: ImageView

    private val horizontalPadding: Int = resources.getDimensionPixelSize(R.dimen.zenvitec_grid_item_padding_horizontal)
    /**
     * Pixel values from dimension resources; setPadding accepts only this exact horizontal and
     * vertical pair.
     */
    private val verticalPadding: Int = resources.getDimensionPixelSize(R.dimen.zenvitec_grid_item_padding_vertical)

    /**
     * These hold resolved ARGB colours, not resource ids; they stay 0 until init reads the
     * attributes.
     */
    private var gridItemTextColor: Int = 0
    private var gridItemBackgroundColor: Int = 0

    private var gridItemDrawable: Drawable? = null

    init {
        View.inflate(context, R.layout.zenvitec_view_grid_item, this)
        // Only logs warnings; the flagged attributes are still passed to the superclass and are
        // not removed.
        validateAttributes(attrs)

        backgroundView = findViewById(R.id.zenvitecGridItemBackground)
        titleView = findViewById(R.id.zenvitecGridItemTitle)
        iconView = findViewById(R.id.zenvitecGridItemIcon)

        context.theme.obtainStyledAttributes(
                attrs, R.styleable.ZenvitecGridItem, 0, 0
        ).apply {
            try {
                getString(R.styleable.ZenvitecGridItem_zenvitec_grid_item_title)?.let {
                    setText(it)
                }
                // When no icon attribute is given, the check drawable is used.
                setIcon(getResourceId(R.styleable.ZenvitecGridItem_zenvitec_grid_item_icon_src, R.drawable.bzv_ic_check))
                // The attribute is read as a resource id and then resolved, so it takes effect
                // only as a colour resource reference; otherwise the default colour resource is
                // used.
                gridItemTextColor = ContextCompat.getColor(context, getResourceId(R.styleable.ZenvitecGridItem_zenvitec_grid_item_text_color, R.color.zenvitec_grid_item_text_color_default))
                gridItemBackgroundColor = ContextCompat.getColor(context, getResourceId(R.styleable.ZenvitecGridItem_zenvitec_grid_item_bg_color, R.color.zenvitec_grid_item_bg_color_default))
            } finally {
                // Recycling in finally returns the TypedArray even if one of the lookups throws.
                recycle()
            }
        }
        titleView.setTextColor(gridItemTextColor)
        isClickable = true
        isFocusable = true
        // Builds the first oval drawable; the background image's visibility comes from the layout
        // until the cell is pressed or selected.
        updateBackgroundDrawable()
    }

    private fun validateAttributes(attrs: AttributeSet?) {
        attrs?.let { attr ->
            when {
                attr.getAttributeValue(NAMESPACE_ANDROID, "background") != null -> {
                    BuzzLog.w(TAG, "do not set the background; ZenvitecGridItem manages its own background drawable.")
                }
                attr.getAttributeValue(NAMESPACE_ANDROID, "padding") != null ||
                        attr.getAttributeValue(NAMESPACE_ANDROID, "paddingLeft") != null ||
                        attr.getAttributeValue(NAMESPACE_ANDROID, "paddingTop") != null ||
                        attr.getAttributeValue(NAMESPACE_ANDROID, "paddingRight") != null ||
                        attr.getAttributeValue(NAMESPACE_ANDROID, "paddingBottom") != null ||
                        attr.getAttributeValue(NAMESPACE_ANDROID, "paddingHorizontal") != null ||
                        attr.getAttributeValue(NAMESPACE_ANDROID, "paddingVertical") != null -> {
                    BuzzLog.w(TAG, "Do not set padding; ZenvitecGridItem manages its own padding.")
                }
                attr.getAttributeValue(NAMESPACE_ANDROID, "textAppearance") != null -> {
                    BuzzLog.w(TAG, "Do not set textAppearance; ZenvitecGridItem manages its own textAppearance")
                }
            }
        }
    }

    fun setText(@StringRes rsrId: Int) = titleView.setText(context.getString(rsrId))

    fun setText(text: String) = titleView.setText(text)

    fun setTextColor(@ColorInt textColor: Int) {
        gridItemTextColor = textColor
        titleView.setTextColor(textColor)
    }

    fun setTextColorRes(@ColorRes resId: Int) {
        gridItemTextColor = ContextCompat.getColor(context, resId)
        titleView.setTextColor(gridItemTextColor)
    }

    fun setIcon(@DrawableRes rsrId: Int) {
        iconView.setImageDrawable(ContextCompat.getDrawable(context, rsrId))
    }

    fun setIcon(drawable: Drawable?) {
        iconView.setImageDrawable(drawable)
    }

    fun setSelectedBackgroundColor(@ColorInt bgColor: Int) {
        gridItemBackgroundColor = bgColor
        updateBackgroundDrawable()
    }

    fun setSelectedBackgroundColorRes(@ColorRes colorRsrId: Int) {
        gridItemBackgroundColor = ContextCompat.getColor(context, colorRsrId)
        updateBackgroundDrawable()
    }

    /**
     * Each call creates a new oval and stores it in gridItemDrawable so setBackground can
     * recognise it. The oval is set as the image of backgroundView, not as this view's own
     * background.
     */
    private fun updateBackgroundDrawable() {
        GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(gridItemBackgroundColor)
            gridItemDrawable = this
            backgroundView.setImageDrawable(this)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (isSelected != selected) {
            isSelected = selected
            refreshDrawableState()
        }
        // Runs on every call, even when the state did not change, so the title style always
        // matches the current selection.
        updateTextAppearance()
        backgroundView.visibility = if (isPressed || isSelected) View.VISIBLE else View.INVISIBLE
    }

    /**
     * While unselected, pressing shows the oval and releasing hides it again; while selected, the
     * oval stays visible.
     */
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        if (pressed || isSelected) {
            backgroundView.visibility = View.VISIBLE
        } else {
            backgroundView.visibility = View.INVISIBLE
        }
    }

    private fun updateTextAppearance() {
        if (isSelected) {
            titleView.setTextAppearance(context, R.style.bzv_h8_bold)
        } else {
            titleView.setTextAppearance(context, R.style.bzv_h8)
        }
    }

    /**
     * Selection is flipped before super.performClick, so click listeners already see the new
     * selected state.
     */
    override fun performClick(): Boolean {
        isSelected = !isSelected
        return super.performClick()
    }

    /**
     * Only a drawable equal to gridItemDrawable gets through, and a null background also passes
     * while gridItemDrawable is still null. Any other background is logged and dropped.
     */
    override fun setBackground(background: Drawable?) {
        if (background == gridItemDrawable) {
            super.setBackground(background)
        } else {
            BuzzLog.w(TAG, "Do not set the background; ZenvitecGridItem manages its own background drawable.")
        }
    }

    /**
     * Accepts only left and right equal to horizontalPadding with top and bottom equal to
     * verticalPadding; any other combination, including all zeros, is logged and ignored.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        if (left == horizontalPadding && top == verticalPadding && right == horizontalPadding && bottom == verticalPadding) {
            super.setPadding(left, top, right, bottom)
        } else {
            BuzzLog.w(TAG, "Do not set padding; ZenvitecGridItem manages its own padding")
        }
    }

    companion object {
        private const val TAG = "ZenvitecGridItem"
        /**
         * The platform attribute namespace, used by validateAttributes to look up android
         * attributes in the AttributeSet.
         */
        private const val NAMESPACE_ANDROID = "http://schemas.android.com/apk/res/android"
    }
}
