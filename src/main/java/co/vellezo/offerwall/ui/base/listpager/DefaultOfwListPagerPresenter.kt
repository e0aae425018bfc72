/*
 * Drives a tabbed offer wall: it loads the ad list from the repository and passes tabs and ads to
 * the pager view. It also creates one list fragment and one presenter per tab position, on first
 * request. After each successful load it reloads every child presenter already created. While
 * subscribed, a local broadcast named postback_complete triggers the same reload. Seen ads collect
 * in a map keyed by tab, tag and ad id, and the batch is sent and cleared in unsubscribe, which
 * also unregisters the receiver that subscribe registers.
 */
package co.vellezo.offerwall.ui.base.listpager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.api.LogicApi
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.ui.base.list.DefaultOfwListPresenter
import co.vellezo.offerwall.ui.base.list.OfwListFragment
import co.vellezo.offerwall.utils.VellezoLogger

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

class DefaultOfwListPagerPresenter(
    val repository: AdRepository,
    val view: OfwListPagerFragment,
    private val context: Context
) : OfwListPagerContract.Presenter {

    override var cachedAdList: List<Ad>? = null

    /**
     * Set true after a failed load and false after a successful one; while true, subscribe skips
     * the initial load.
     */
    private var isNetworkDisabled = false
    /**
     * Keeps the prepare view to at most one showing per presenter instance, on the first
     * successful load.
     */
    private var isSplashShown: Boolean = false

    override var tabList: List<Tab>? = null
        set(value) {
            field = value
            view.updateTabList(tabList, selectedTabSlug)
        }

    /**
     * Used once, by the first child presenter created for the selected tab, then reset to null so
     * later child presenters start without it.
     */
    override var selectedTagSlug: String? = null

    override var selectedTabSlug: String = "all"

    /**
     * Key is "tab_slug:…;tag_slug:…;id:…", so an ad seen again in the same tab and tag is stored
     * once.
     */
    private var visibleItems: HashMap<String, JSONObject> = hashMapOf()

    init {
        // Wires the view to this presenter at construction, before any lifecycle call reaches it.
        view.presenter = this
    }

    /**
     * Both maps are keyed by pager position and filled together, so a cached fragment always has
     * its presenter.
     */
    var mPresenterImplList = hashMapOf<Int, DefaultOfwListPresenter>()
    var mFragmentList = hashMapOf<Int, OfwListFragment>()

    override fun subscribe() {
        if (!isNetworkDisabled) {
            loadData()
        }

        LocalBroadcastManager.getInstance(context).registerReceiver(
            broadcastReceiver,
            IntentFilter("postback_complete")
        )
    }

    override fun unsubscribe() {
        this.sendImpression()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
    }

    override fun getOfwListView(position: Int): Fragment {
        var fragment = mFragmentList[position]

        // Needs tabList set with an entry at position; a null tabList throws NullPointerException.
        if (fragment == null) {
            fragment = VellezoInternal.ofwListFragment.getDeclaredConstructor().newInstance()
            val ofwListPresenter = DefaultOfwListPresenter(
                VellezoInternal.repository, fragment, context
            ).apply {
                tabSlug = tabList?.let {
                    it[position].slug
                } ?: throw NullPointerException()
                // Example: selectedTabSlug "all" and selectedTagSlug "new" give the presenter for
                // the "all" tab the tag "new"; other tabs get no tag.
                if (this@DefaultOfwListPagerPresenter.selectedTagSlug != null && this.tabSlug == this@DefaultOfwListPagerPresenter.selectedTabSlug) {
                    selectedTagSlug = this@DefaultOfwListPagerPresenter.selectedTagSlug
                        ?: throw NullPointerException()
                    this@DefaultOfwListPagerPresenter.selectedTagSlug = null
                }
                this.parentView = this@DefaultOfwListPagerPresenter.view
            }

            mPresenterImplList[position] = ofwListPresenter
            mFragmentList[position] = fragment
        }

        return fragment
    }

    override fun loadData() {
        view.setLoadingIndicator(true)

        repository.getAdList(
            "ad_list",
            object : AdDataSource.LoadAdListCallback {
                override fun onAdListLoaded(adList: List<Ad>, tabList: List<Tab>) {
                    try {
                        // Results arriving after the fragment is detached are dropped.
                        if (!view.isAdded)
                            return

                        view.hideNetworkErrorView()
                        view.setLoadingIndicator(false)
                        isNetworkDisabled = false

                        // Tabs are taken only from the first successful load; later loads keep the
                        // existing tabs and do not reset the fragments.
                        if (this@DefaultOfwListPagerPresenter.tabList == null) {
                            this@DefaultOfwListPagerPresenter.tabList = tabList
                        }

                        view.updateAdList(adList)

                        if (!VellezoInternal.config.prepareViewHidden && !isSplashShown) {
                            // Counts only incomplete ads with status NONE or NORMAL and an enabled
                            // call to action; two such ads with rewards 100 and 50 show 150.
                            val availableAdargList = adList.filter {
                                !it.isCompleted && it.adStatus.run { this == Ad.AdStatus.NONE || this == Ad.AdStatus.NORMAL } && it.isCallToActionEnabled
                            }

                            val sumOfRewardPrice = availableAdargList.sumBy {
                                it.accumulableReward
                            }

                            view.showPrepareView(sumOfRewardPrice)
                            isSplashShown = true
                        }

                        // Children refresh after the pager's own data, including on
                        // broadcast-triggered reloads.
                        mPresenterImplList.values.forEach {
                            it.loadData()
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onDataNotAvailable(throwable: Throwable) {
                    try {
                        if (!view.isAdded)
                            return

                        view.setLoadingIndicator(false)
                        // Marks the failure so a later subscribe does not retry on its own.
                        isNetworkDisabled = true

                        VellezoInternal.offerwallListener?.onError(throwable)
                        view.showNetworkErrorView()
                    } catch (e: Exception) {
                        VellezoLogger.e(e.message)
                    }
                }
            }
        )
    }

    override fun loadData(tabSlug: String) {
    }

    @Throws(JSONException::class)
    override fun impression(ad: Ad, tabSlug: String, tagSlug: String) {
        // Example: tab "all", tag "new", id 7 gives "tab_slug:all;tag_slug:new;id:7".
        val key = "tab_slug:$tabSlug;tag_slug:$tagSlug;id:${ad.id}"
        if (!visibleItems.containsKey(key)) {
            visibleItems[key] = JSONObject().apply {
                put("id", ad.id)
                put("tab_slug", tabSlug)
                put("tag_slug", tagSlug)
            }
        }
    }

    fun sendImpression() {
        // Snapshots then clears, so impressions recorded while the request runs go into a fresh
        // batch.
        val impressions = visibleItems.values.toList()
        visibleItems.clear()

        // No request is made when nothing was recorded.
        if (impressions.size > 0) {
            LogicApi.impression(impressions).subscribe(
                sendImpressionOnNext, sendImpressionOnError, sendImpressionOnComplete
            )
        }
    }

    private val sendImpressionOnNext = Consumer<Any> {
        VellezoLogger.d("impression sent.")
    }

    /**
     * A failed send is only logged; the cleared batch is not restored.
     */
    private val sendImpressionOnError = Consumer<Throwable> {
        VellezoLogger.d("impression sent error.", it)
    }

    private val sendImpressionOnComplete = Action {
    }

    // Reloads the ad list when a postback completes.
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadData()
        }
    }
}
