/*
 * Holds overridable settings for the offerwall: subclass types to use for its list, pager, detail,
 * web-view and support screens and its two error views, plus a list title, an error-skip flag, a
 * navigation direction and a refresh drawable.
 */
package co.vellezo.offerwall.module

import co.vellezo.offerwall.R
import co.vellezo.offerwall.ui.VellezoErrorView
import co.vellezo.offerwall.ui.VellezoNetworkErrorView
import co.vellezo.offerwall.ui.activity.OfwDetailWebViewActivity
import co.vellezo.offerwall.ui.activity.OfwSupportActivity
import co.vellezo.offerwall.ui.base.detail.OfwDetailFragment
import co.vellezo.offerwall.ui.base.list.OfwListFragment
import co.vellezo.offerwall.ui.base.listpager.OfwListPagerFragment

open class PubAppModule {
    /**
     * Every class slot starts null, and the type bound accepts only subclasses of the named base
     * class.
     */
    open var ofwListFragment: Class<out OfwListFragment>? = null
    open var ofwListPagerFragment: Class<out OfwListPagerFragment>? = null
    open var ofwListNavigationBarTitle: String? = null
    open var ofwDetailFragment: Class<out OfwDetailFragment>? = null
    open var ofwDetailWebViewActivity: Class<out OfwDetailWebViewActivity>? = null
    open var ofwSupportActivity: Class<out OfwSupportActivity>? = null
    open var errorView: Class<out VellezoErrorView>? = null
    open var networkErrorView: Class<out VellezoNetworkErrorView>? = null
    open var skipError: Boolean = false
    /**
     * Defaults to UNKNOWN, the same value NavigationDirection.fromValue returns for an unmatched
     * string.
     */
    open var navigationDirection: NavigationDirection = NavigationDirection.UNKNOWN
    open var networkErrorViewDrawableResId: Int = R.drawable.img_offerwall_refresh
}
