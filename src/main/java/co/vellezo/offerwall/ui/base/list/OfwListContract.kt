/*
 * The view/presenter contract for one offer list page. The presenter loads ads, records
 * impressions and re-derives its data set from a sort type or tag slug. It then passes ad and tag
 * lists to the view through loadData, while the view toggles loading and error states.
 */
package co.vellezo.offerwall.ui.base.list

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.ui.base.BasePresenter
import co.vellezo.offerwall.ui.base.BaseView
import co.vellezo.offerwall.ui.base.listpager.OfwListPagerFragment
import org.json.JSONException

interface OfwListContract {

    interface View: BaseView<Presenter> {
        fun setLoadingIndicator(active: Boolean)

        fun loadData(adList: List<Ad>?, tagList: List<Tag>?)

        fun refresh()

        fun showErrorView()

        fun hideErrorView()

        fun reloadData()

    }

    interface Presenter : BasePresenter {

        @Throws(JSONException::class)
        fun impression(ad: Ad)

        fun loadData()

        fun changeDataSet(sortOrder: Ad.SortType)

        fun changeDataSet(tagSlug: String)

        fun changeDataSet()

        fun reloadData()

        /**
         * Ads as loaded, kept separately from the filtered and sorted list derived from them with
         * the selected sort type and tag slug.
         */
        var cachedAdList: List<Ad>?

        var filterSortedAdList: List<Ad>?

        var selectedSortType: Ad.SortType

        var selectedTagSlug: String

        var tagList: List<Tag>?

        var tabSlug: String

        var parentView: OfwListPagerFragment?

        /**
         * 태그리스트의 오픈 여부
         */
        var tagListIsOpen: Boolean

        /**
         * Horizontal scroll offset of the tag list view.
         */
        var tagListViewScrollX: Int
    }

}
