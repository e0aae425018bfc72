/*
 * State flag for fullscreen expansion, which starts false by default.
 */
package com.zenvitec.buzzvideo.redux

data class FullscreenState(var isExpanded: Boolean = false) {
}
