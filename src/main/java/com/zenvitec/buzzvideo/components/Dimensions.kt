package com.zenvitec.buzzvideo.components

import android.content.Context

/**
 * Density-independent pixels to pixels, rounded to the nearest pixel.
 */
internal fun dpToPx(context: Context, dp: Int): Int =
    (dp * context.resources.displayMetrics.density + 0.5f).toInt()
