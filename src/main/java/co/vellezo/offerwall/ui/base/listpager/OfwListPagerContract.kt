/*
 * Defines how the offer wall pager screen and its presenter talk. The view receives ads, tabs with
 * the tab to select, loading state, the prepare-view reward and error visibility. The presenter
 * holds tab and tag selection, supplies a fragment per pager position and records impressions.
 */
package co.vellezo.offerwall.ui.base.listpager

import androidx.fragment.app.Fragment

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.ui.base.BasePresenter
import co.vellezo.offerwall.ui.base.BaseView

import java.lang.reflect.InvocationTargetException

import org.json.JSONException

interface OfwListPagerContract {
    interface View : BaseView<Presenter> {
        fun updateAdList(adList: List<Ad>)
        fun updateImpression()
        /**
         * tabSlug names the tab to select among the given tabs.
         */
        fun updateTabList(tabList: List<Tab>?, tabSlug: String)
        fun setLoadingIndicator(active: Boolean)
        fun showPrepareView(reward: Int)

        var isSplashShown: Boolean

        @Throws(
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun showNetworkErrorView()
        fun hideNetworkErrorView()

        fun reloadData()
    }

    interface Presenter : BasePresenter {
        var selectedTabSlug: String
        var selectedTagSlug: String?

        var cachedAdList: List<Ad>?
        var tabList: List<Tab>?

        fun getOfwListView(position: Int): Fragment

        fun loadData()
        fun loadData(tagSlug: String)

        @Throws(JSONException::class)
        fun impression(ad: Ad, tabSlug: String, tagSlug: String)
    }
}
