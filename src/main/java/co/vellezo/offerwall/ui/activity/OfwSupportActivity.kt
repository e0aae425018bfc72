/*
 * Inherits all behavior from HelpWebViewActivity and stays open for subclassing.
 */
package co.vellezo.offerwall.ui.activity

import co.vellezo.offerwall.ui.HelpWebViewActivity

open class OfwSupportActivity: HelpWebViewActivity()
