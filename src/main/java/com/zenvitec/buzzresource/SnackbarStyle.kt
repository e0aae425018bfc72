package com.zenvitec.buzzresource

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

/**
 * Gives a snackbar the SDKs' look: dark background, light text and the accent colour on its action.
 */
fun Snackbar.materialStyle(context: Context): Snackbar {
    view.setBackgroundColor(ContextCompat.getColor(context, R.color.zenvitec_snackbar_background))
    setTextColor(ContextCompat.getColor(context, R.color.zenvitec_snackbar_text))
    setActionTextColor(ContextCompat.getColor(context, R.color.bz_circle_progress_view_progress))
    return this
}
