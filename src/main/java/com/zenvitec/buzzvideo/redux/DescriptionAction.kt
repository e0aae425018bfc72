/*
 * Sealed set of description actions; its one case carries the new text.
 */
package com.zenvitec.buzzvideo.redux

internal sealed class DescriptionAction: BuzzVideoAction {
    data class SetDescriptionText(val text: String): DescriptionAction()
}
