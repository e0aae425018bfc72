package com.zenvitec.buzzvideo.redux

/**
 * Starts collapsed.
 */
internal data class FullscreenState(var isExpanded: Boolean = false) {
}
