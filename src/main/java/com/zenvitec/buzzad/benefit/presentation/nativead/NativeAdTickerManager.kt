/*
 * Shows a ticker row and fills its TextView so the message starts beyond the right edge. After a
 * short post delay, the text is padded with blank groups until it is wider than the view, then the
 * message is appended. Selecting the TextView is what lets a marquee-configured TextView scroll.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import javax.inject.Inject

class NativeAdTickerManager @Inject constructor() {
    fun setTickerView(
        layoutTicker: ViewGroup,
        textTicker: TextView,
        tickerMessage: String
    ) {
        layoutTicker.visibility = View.VISIBLE
        textTicker.isSelected = true
        textTicker.postDelayed({
            textTicker.text = ""
            var textWidth = 0f
            var parentWidth = 0f
            var count = 0

            // Stops after at most 51 padding groups, or once the width measured before the latest
            // append exceeds the view width.
            while (count <= MAX_ITERATION && textWidth <= parentWidth) {
                // move marquee too long distance
                val text = textTicker.text

                textWidth = textTicker.paint.measureText(text, 0, text.length)
                parentWidth = textTicker.width.toFloat()

                textTicker.text = textTicker.text.toString() + SPACE_STRING
                count += 1
            }

            textTicker.text = textTicker.text.toString() + tickerMessage
        }, DELAY)
    }

    companion object {
        const val DELAY = 10L
        const val MAX_ITERATION = 50
        const val SPACE_STRING = "   "
    }
}
