package com.zenvitec.buzzad.benefit.presentation.media

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The call-to-action button of an ad: an optional reward icon and amount, then the label.
 */
open class CtaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val rewardImage = ImageView(context)
    private val rewardText = TextView(context)
    private val callToActionText = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(rewardImage)
        addView(rewardText)
        addView(callToActionText)
    }

    open fun setCallToActionText(text: CharSequence?) {
        callToActionText.text = text
    }

    fun getCallToActionText(): CharSequence = callToActionText.text

    open fun setRewardText(text: CharSequence?) {
        rewardText.text = text
        rewardText.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    fun getRewardText(): CharSequence = rewardText.text

    open fun showRewardImage(drawable: Drawable?) {
        rewardImage.setImageDrawable(drawable)
        rewardImage.visibility = if (drawable == null) GONE else VISIBLE
    }
}
