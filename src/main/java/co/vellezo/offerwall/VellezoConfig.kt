/*
 * Holds changeable display and behaviour options that Vellezo.setConfig stores in
 * VellezoInternal.config; because the class is open, subclasses can add their own fields.
 */
package co.vellezo.offerwall

import android.graphics.Color
import android.graphics.drawable.Drawable

import co.vellezo.offerwall.ui.DefaultPrepareView
import co.vellezo.offerwall.ui.PrepareView

open class VellezoConfig {
    var offerwallListTitle = "바로적립받기"
        /**
         * A read prefers the shared pub app module's list title and falls back to the stored value
         * only when there is no instance, no module or no title.
         */
        @JvmName("getOfferwallListTitle")
        get() = VellezoInternal.shared?.pubAppModule?.ofwListNavigationBarTitle ?: field
    var schemes: Map<String, String>? = null
    var prepareViewDrawable: Drawable? = null
    var prepareViewClass: Class<out PrepareView> = DefaultPrepareView::class.java
    var javascriptTimerEnabled: Boolean = false
    var helpTitleBar: String = "이용문의"
    var helpTopColor: Color? = null
    var offerwallDetailTitle = ""
    var prepareViewHidden: Boolean = false
    var tabEnabled: Boolean = false
}
