/*
 * Subclasses render ads for one network. render receives an AdnViewBinder and an ImageLoader,
 * destroy releases resources, and createSponsoredTextView builds the shared sponsored label.
 */
package com.zenvitec.adnadloader

import android.content.Context
import android.os.Build
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenvitec.imageloader.ImageLoader

abstract class SdkRenderer {
    protected fun createSponsoredTextView(context: Context): TextView {
        return TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // setTextAppearance(int) exists only from API 23 (M); older devices use the deprecated
            // overload that takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTextAppearance(R.style.bzv_h8)
            } else {
                @Suppress("DEPRECATION")
                setTextAppearance(context, R.style.bzv_h8)
            }
            setTextColor(ContextCompat.getColor(context, R.color.bz_text_description))
            includeFontPadding = false
            setText(R.string.default_sponsored_text)
        }
    }

    abstract fun render(adnViewBinder: AdnViewBinder, imageLoader: ImageLoader)

    abstract fun destroy()
}
