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

    // Fails for drawables with no intrinsic size, such as colour drawables, which report -1.
    val bitmap = Bitmap
        .createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)

    val canvas = Canvas(bitmap)
    // Changes the drawable's bounds as a side effect.
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)

    return bitmap
}
