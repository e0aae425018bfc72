/*
 * A text view that draws a rounded outline in its own text color and keeps fixed padding and text
 * appearance taken from resources. The constructor warns about conflicting XML attributes, then
 * applies the padding and the text appearance. The setPadding, setTextAppearance and setBackground
 * overrides let through only the values this class chose; any other value is ignored with a logged
 * warning. The outline drawable is rebuilt whenever the size or the text color changes.
 */
package com.zenvitec.buzzresource

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.zenvitec.lib.BuzzLog

import kotlin.math.min

class ZenvitecLabel : AppCompatTextView {

    companion object {
        private const val NAMESPACE_ANDROID = "http://schemas.android.com/apk/res/android"
        private const val TAG = "ZenvitecLabel"
    }

    /**
     * Read once at construction; the setPadding override accepts only exactly these values, with
     * the same value on both sides.
     */
    private val horizontalPadding: Int = resources.getDimensionPixelSize(R.dimen.zenvitec_label_padding_horizontal)
    private val verticalPadding: Int = resources.getDimensionPixelSize(R.dimen.zenvitec_label_padding_vertical)
    private val textAppearanceResId: Int = R.style.bzv_h9
    /**
     * The last drawable built by updateBackground; setBackground compares against this reference
     * to tell its own drawable from any other.
     */
    private var labelDrawable: Drawable? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        validateAttributes(attrs)
        setPaddingInternal()
        setTextAppearanceInternal()
    }

    /**
     * Only checks whether android: attributes are present in the XML and logs a warning; the
     * attributes are not removed. Each check returns after its warning, so at most one warning is
     * logged per inflation.
     */
    private fun validateAttributes(attrs: AttributeSet?) {
        attrs?.let {
            if (attrs.getAttributeValue(NAMESPACE_ANDROID, "background") != null) {
                BuzzLog.w(TAG, "Do not set the background; ZenvitecLabel manages its own background drawable.")
                return
            }

            if (attrs.getAttributeValue(NAMESPACE_ANDROID, "padding") != null ||
                    attrs.getAttributeValue(NAMESPACE_ANDROID, "paddingLeft") != null ||
                    attrs.getAttributeValue(NAMESPACE_ANDROID, "paddingTop") != null ||
                    attrs.getAttributeValue(NAMESPACE_ANDROID, "paddingRight") != null ||
                    attrs.getAttributeValue(NAMESPACE_ANDROID, "paddingBottom") != null ||
                    attrs.getAttributeValue(NAMESPACE_ANDROID, "paddingHorizontal") != null ||
                    attrs.getAttributeValue(NAMESPACE_ANDROID, "paddingVertical") != null) {
                BuzzLog.w(TAG, "Do not set padding; ZenvitecLabel manages its own padding.")
                return
            }

            if (attrs.getAttributeValue(NAMESPACE_ANDROID, "textAppearance") != null) {
                BuzzLog.w(TAG, "Do not set textAppearance; ZenvitecLabel manages its own textAppearance")
                return
            }
        }
    }

    /**
     * Passes the stored values, so the setPadding override below lets the call through.
     */
    private fun setPaddingInternal() {
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }

    private fun setTextAppearanceInternal() {
        setTextAppearance(context, textAppearanceResId)
    }

    /**
     * The corner radius depends on the size, so the drawable is rebuilt on every resize.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateBackground()
    }

    /**
     * Builds a new drawable on each call, with a transparent fill and a stroke in the current text
     * color. The radius is half the shorter side: 200 x 48 px gives 24, which makes the ends fully
     * round. setBackgroundDrawable is not overridden here, so the setBackground guard does not
     * block it.
     */
    private fun updateBackground() {
        labelDrawable = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, android.R.color.transparent))
            cornerRadius = min(width, height) * 0.5F
            setStroke(resources.getDimensionPixelSize(R.dimen.zenvitec_label_stroke_width), currentTextColor)
        }

        setBackgroundDrawable(labelDrawable)
    }

    fun setColor(color: Int) {
        setTextColor(color)
    }

    /**
     * The color parameter is a color resource id, resolved against this view's context.
     */
    fun setColorRes(color: Int) {
        setTextColor(ContextCompat.getColor(context, color))
    }

    fun setColor(color: ColorStateList?) {
        setTextColor(color)
    }

    /**
     * Both setTextColor overrides rebuild the background so the outline follows the text color.
     * For a ColorStateList, currentTextColor is the color for the view's drawable state at that
     * moment.
     */
    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        updateBackground()
    }

    override fun setTextColor(colorStateList: ColorStateList?) {
        super.setTextColor(colorStateList)
        updateBackground()
    }

    /**
     * Compares by reference, so any drawable other than the one updateBackground built last, null
     * included, is dropped with a warning.
     */
    override fun setBackground(background: Drawable?) {
        if (background != labelDrawable) {
            BuzzLog.w(TAG, "Do not set the background; ZenvitecLabel manages its own background drawable.")
        } else {
            super.setBackground(background)
        }
    }

    /**
     * Any values other than the stored horizontal and vertical pair are ignored with a warning;
     * for example, setPadding(0, 0, 0, 0) changes nothing.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        if (left != horizontalPadding || top != verticalPadding || right != horizontalPadding || bottom != verticalPadding) {
            BuzzLog.w(TAG, "Do not set padding; ZenvitecLabel manages its own padding")
        } else {
            super.setPadding(left, top, right, bottom)
        }
    }

    /**
     * Only textAppearanceResId is applied; any other style id is logged and ignored.
     */
    override fun setTextAppearance(resId: Int) {
        if (resId != textAppearanceResId) {
            BuzzLog.w(TAG, "Do not set textAppearance; ZenvitecLabel manages its own textAppearance")
        } else {
            super.setTextAppearance(resId)
        }
    }

    override fun setTextAppearance(context: Context, resId: Int) {
        if (resId != textAppearanceResId) {
            BuzzLog.w(TAG, "Do not set textAppearance; ZenvitecLabel manages its own textAppearance")
        } else {
            super.setTextAppearance(context, resId)
        }
    }
}
