/*
 * Presenter for one offerwall list tab: it loads cached ads and tags for tabSlug from the
 * repository, keeps them, and rebuilds the shown list whenever the tag filter or sort type
 * changes. The no-argument changeDataSet filters cachedAdList, groups and orders it, stores the
 * result in filterSortedAdList and pushes it to the view. tabSlug is lateinit and must be set
 * before subscribe or any changeDataSet call, since both read it.
 */
package co.vellezo.offerwall.ui.base.list

import android.content.Context
import androidx.fragment.app.Fragment
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.ui.activity.OfwListActivity
import co.vellezo.offerwall.ui.base.listpager.OfwListPagerContract
import co.vellezo.offerwall.ui.base.listpager.OfwListPagerFragment
import co.vellezo.offerwall.utils.VellezoLogger
import org.json.JSONException

class DefaultOfwListPresenter constructor(
    val repository: AdRepository,
    val view: OfwListContract.View,
    private val context: Context
) : OfwListContract.Presenter {

    override lateinit var tabSlug: String
    override var tagList: List<Tag>? = null
    override var tagListIsOpen: Boolean = false
    /**
     * The slug "all" means no tag filter; any other value is looked up in tagList by slug.
     */
    override var selectedTagSlug: String = "all"
    override var selectedSortType: Ad.SortType = Ad.SortType.RECOMMAND
    override var tagListViewScrollX: Int = 0
    var activity: OfwListActivity? = null
    override var cachedAdList: List<Ad>? = null
    override var filterSortedAdList: List<Ad>? = null
    override var parentView: OfwListPagerFragment? = null

    private val PRIORITY_DESC: Comparator<Ad> = PriorityDescendingComparator
    private val START_DATE_DESC: Comparator<Ad> = StartDateDescendingComparator
    private val REWARD_DESC: Comparator<Ad> = RewardDescendingComparator
    private val REWARD_ASC: Comparator<Ad> = RewardAscendingComparator

    init {
        view.presenter = this
    }

    override fun loadData() {
        repository.getCachedAdList(tabSlug, object : AdDataSource.LoadAdListCallback2 {
            override fun onAdListLoaded(adList: List<Ad>, tagList: List<Tag>) {
                // Results that arrive after the fragment is detached are dropped; the cast
                // requires the view to be a Fragment.
                if (!(view as Fragment).isAdded) {
                    return
                }

                this@DefaultOfwListPresenter.tagList = tagList
                cachedAdList = adList
                changeDataSet()
            }

            override fun onDataNotAvailable(throwable: Throwable) {
            }
        })
    }

    /**
     * Both overloads store the new choice and rebuild through the no-argument changeDataSet.
     */
    override fun changeDataSet(tagSlug: String) {
        selectedTagSlug = tagSlug
        changeDataSet()
    }

    override fun changeDataSet(sortOrder: Ad.SortType) {
        selectedSortType = sortOrder
        changeDataSet()
    }

    override fun changeDataSet() {
        // Before any load finishes, an empty list is used, so the view receives an empty result.
        var adList = cachedAdList ?: ArrayList<Ad>()

        if (tabSlug == "all") {
            adList = adList.filter { ad: Ad ->
                ad.showOnAllTab()
            }
        }

        // If no tag has the selected slug, tag is null and only ads whose tagIds contain null
        // pass. With slug "all", the showOnAllTab filter applies on every tab.
        adList = if (selectedTagSlug != "all") {
            val tag = tagList?.firstOrNull { tag: Tag -> tag.slug == selectedTagSlug }
            adList.filter { ad: Ad ->
                ad.tagIds.contains(tag?.id)
            }
        } else {
            adList.filter { ad: Ad ->
                ad.showOnAllTab()
            }
        }

        // The when covers all four sort types, so a new SortType value needs a comparator here.
        val comparator = when (selectedSortType) {
            Ad.SortType.RECOMMAND -> PRIORITY_DESC
            Ad.SortType.RECENT -> START_DATE_DESC
            Ad.SortType.BIG -> REWARD_DESC
            Ad.SortType.SMALL -> REWARD_ASC
        }

        // Attendable ads first, then unattendable ones, then completed ones; each group sorted.
        val sortedList = ArrayList<Ad>()
        // An ad that is both completed and attendable lands in the last group, because the first
        // two filters require !isCompleted.
        run {
            sortedList.addAll(adList.filter {
                !it.isCompleted && it.isAttendable
            }.sortedWith(comparator))
            sortedList.addAll(adList.filter {
                !it.isCompleted && !it.isAttendable
            }.sortedWith(comparator))
            sortedList.addAll(adList.filter {
                it.isCompleted
            }.sortedWith(comparator))

            for (ad in sortedList) {
                VellezoLogger.e("@#@# priority=%s, %d", ad.title, ad.id)
            }
        }
        filterSortedAdList = sortedList

        view.loadData(filterSortedAdList, tagList)
    }

    override fun reloadData() {
    }

    override fun subscribe() {
        loadData()
    }

    override fun unsubscribe() {
    }

    /**
     * parentView and its presenter must be set first; a null here fails the non-null cast.
     */
    @Throws(JSONException::class)
    override fun impression(ad: Ad) {
        (parentView?.presenter as OfwListPagerContract.Presenter).impression(ad, tabSlug, selectedTagSlug)
    }
}
