package com.zenvitec.buzzvideo.components

import android.content.Context

/**
 * Converts density-independent pixels to whole pixels, rounded to the nearest one.
 */
fun dpToPx(context: Context, dp: Int): Int {
    return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
