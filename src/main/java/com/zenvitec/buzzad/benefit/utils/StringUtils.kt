package com.zenvitec.buzzad.benefit.utils

import kotlin.jvm.JvmStatic

object StringUtils {

    /**
     * Crop a text by specific index
     * If the length of the text is longer than the endIndex, add "..." to trailing.
     */
    @JvmStatic
    fun ellipsis(origin: String?, endIndex: Int): String {
        if (origin == null) {
            return ""
        }
        // The ellipsis is added after the cut, so the result can be up to endIndex + 3 characters;
        // "abcdef" with endIndex 4 gives "abcd...".
        return if (origin.length <= endIndex) {
            origin
        } else {
            origin.substring(0, endIndex) + "..."
        }
    }
}
