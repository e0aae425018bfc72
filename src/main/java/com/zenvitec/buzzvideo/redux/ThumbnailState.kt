/*
 * Thumbnail slice of state, holding its URL and the shownAfterFinish flag.
 */
package com.zenvitec.buzzvideo.redux

data class ThumbnailState(
    var thumbnailUrl: String = "",
    var shownAfterFinish: Boolean = false,
)
