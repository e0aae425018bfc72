/*
 * Standalone action with a single visibility flag, not part of any sealed action family.
 */
package com.zenvitec.buzzvideo.redux

data class UpdateVisibilityAction(val visible: Boolean) : BuzzVideoAction
