package com.zenvitec.buzzresource

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

fun Drawable.toBitmap(): Bitmap {
    // Returns the drawable's own bitmap, not a copy, so changing the result changes the drawable.
    if (this is BitmapDrawable) {
        return bitmap
    }

    // Drawables with no intrinsic size, such as colour drawables, report -1, so at least one pixel is used.
    val bitmap = Bitmap
        .createBitmap(intrinsicWidth.coerceAtLeast(1), intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)

    val canvas = Canvas(bitmap)
    // Changes the drawable's bounds as a side effect.
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)

    return bitmap
}
