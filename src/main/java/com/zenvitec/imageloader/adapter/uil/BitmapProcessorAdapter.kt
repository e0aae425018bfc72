/*
 * Lets Universal Image Loader run the library's own Options.BitmapProcessor as a post-processor by
 * passing each bitmap straight through to it.
 */
package com.zenvitec.imageloader.adapter.uil

import android.graphics.Bitmap

import com.zenvitec.imageloader.Options
import com.nostra13.universalimageloader.core.process.BitmapProcessor

internal class BitmapProcessorAdapter(private val processor: Options.BitmapProcessor) : BitmapProcessor {

    override fun process(bitmap: Bitmap): Bitmap {
        return processor.process(bitmap)
    }
}
