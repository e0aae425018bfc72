/*
 * Drives a feed screen by reading feed list items from a cache-backed loader, wrapping them with
 * filter and privacy-policy rows, and publishing them through LiveData. Loading state is a list of
 * PatternViewBase sources: each fetch or ad load adds its source and removes it when done, and
 * `loading` mirrors whether that list is non-empty. SDK native ads and banner ads load separately
 * through their own loaders, and failed ads go into hiddenAdIds so the next publish drops them.
 * All Rx subscriptions sit in a CompositeDisposable that is swapped on reset and category change
 * and disposed in onCleared.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.SingleLiveEvent
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedBannerProviderLoader
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedSdkAdsLoader
import com.zenvitec.buzzad.benefit.presentation.feed.category.CategoryType
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedListItemLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import com.zenvitec.lib.BuzzLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class FeedAdViewModel(
    private val context: Context,
    private val feedConfig: FeedConfig,
    private val privacyPolicyUseCase: PrivacyPolicyUseCase,
    private val sdkLoader: FeedSdkAdsLoader,
    private val bannerProviderLoader: FeedBannerProviderLoader,
    private val feedListItemLoader: FeedListItemLoader,
    private val totalRewardUseCase: TotalRewardUseCase,
    feedRemoteConfig: FeedRemoteConfig,
) : ViewModel() {

    companion object {
        private const val TAG = "FeedAdViewModel"
    }

    /**
     * Kinds of pending load tracked in loadingSources; addLoadingSource does not de-duplicate, so
     * two banner loads in flight give [SDK_BANNER, SDK_BANNER] and `loading` stays true until both
     * finish.
     */
    private enum class PatternViewBase {
        FEED_LIST_ITEM, SDK, SDK_BANNER, HTML
    }

    private val defaultCategory = CategoryType.ALL
    var currentCategory = defaultCategory

    val categoryList = CategoryType.values().asList()
    val feedListItems = MutableLiveData<List<FeedListItem>>()
    /**
     * Ids of ads to leave out of the feed; they only take effect at the next publishCachedItems,
     * which skips AdHolder items whose ad id is in this set.
     */
    private val hiddenAdIds = mutableSetOf<Int>()
    val loading = MutableLiveData(false)
    /**
     * Pending load sources; every change assigns a new list, and the observer set up in
     * observeLoadingState turns it into `loading`.
     */
    private val loadingSources = MutableLiveData(mutableListOf<PatternViewBase>())
    val error = MutableLiveData<Throwable?>()
    val changedSdkItemIndex = MutableLiveData<Int>()
    /**
     * Fired after a category switch so the view can ask for more items if the new list leaves
     * empty space.
     */
    val loadIfSpaceAvailable = SingleLiveEvent<Void>()

    /**
     * A var because clearLoadingState replaces the container after clearing it.
     */
    private var disposables = CompositeDisposable()

    /**
     * The loading observer must be registered before initialLoad, so that the FEED_LIST_ITEM
     * source added by fetchFeed already shows up in `loading`.
     */
    init {
        observeLoadingState()
        initialLoad()
    }

    private fun observeLoadingState() {
        // This observer has no lifecycle owner, so it runs on every assignment to loadingSources
        // for as long as the ViewModel lives.
        loadingSources.observeForever {
            loading.value = it.isNotEmpty()
        }
    }

    private fun initialLoad() {
        // Without acceptance, nothing is loaded and only the error is published.
        if (!privacyPolicyUseCase.isAccepted()) {
            error.value = AdError(IllegalStateException("Privacy Policy is not accepted"))
            return
        }

        // A non-empty cache for the current category's filters is shown immediately with no
        // network call; only an empty cache triggers a refreshing fetch.
        if (feedListItemLoader
                .loadCache(
                    refresh = false,
                    revenueTypes = revenueTypesFor(currentCategory),
                    loadArticles = isArticlesCategory(currentCategory),
                )
                .isEmpty()
        ) {
            fetchFeed(isRefresh = true)
        } else {
            publishCachedItems()
        }
    }

    private fun publishCachedItems() {
        val cachedItems =
            feedListItemLoader.loadCache(
                refresh = false,
                revenueTypes = revenueTypesFor(currentCategory),
                loadArticles = isArticlesCategory(currentCategory),
            )
        // Example: cache [ad 5, ad 7] with hidden {7} and filter UI on gives [Filter, ad 5,
        // PrivacyPolicy].
        val finalList =
            cachedItems
                .filterNot { item ->
                    item is FeedListItem.AdHolder &&
                        hiddenAdIds.contains(item.ad.id)
                }
                .let(::buildItemList)

        feedListItems.value = finalList
        updateTotalReward()
    }

    fun itemsAvailable(): Boolean {
        // Counts real content rows, leaving out UI rows and both SDK ad kinds. A null or empty
        // list counts as 0.
        val contentCount =
            feedListItems.value
                ?.takeIf { it.isNotEmpty() }
                ?.count { item ->
                    item !is FeedListItem.UiObjects &&
                        item !is FeedListItem.SdkBanner &&
                        item !is FeedListItem.SdkAd
                } ?: 0

        // SDK rows only count when the list holds at least one and the loader reports a fill;
        // banner rows are checked the same way.
        val sdkAvailable =
            (feedListItems.value?.count { it is FeedListItem.SdkAd } ?: 0) > 0 &&
                sdkLoader.isAdnFilled()

        val bannerAvailable =
            (feedListItems.value?.count { it is FeedListItem.SdkBanner } ?: 0) > 0 &&
                bannerProviderLoader.isFilled()

        return contentCount > 0 || sdkAvailable || (bannerAvailable)
    }

    fun load(refresh: Boolean) {
        if (!privacyPolicyUseCase.isAccepted()) {
            error.value = AdError(IllegalStateException("Privacy Policy is not accepted"))
            return
        }
        // A refresh also resets the category to the default and cancels all in-flight loads before
        // the new fetch starts.
        if (refresh) resetAll()
        fetchFeed(isRefresh = refresh)
    }

    fun loadSdkAds() {
        addLoadingSource(PatternViewBase.SDK)
        // The loader receives a snapshot of the current list, or an empty list if nothing has been
        // published yet.
        sdkLoader.loadAds(feedListItems = feedListItems.value ?: emptyList(), eventListener = object : FeedSdkAdsLoader.SdkLoadEventListener {
            override fun onComplete() {
                removeLoadingSource(PatternViewBase.SDK)

                // An SdkAd with no renderer after completion is hidden, but it stays visible until
                // the list is next published.
                feedListItems.value?.filterIsInstance<FeedListItem.SdkAd>()?.forEach { sdkAd ->
                    val renderer = sdkLoader.getSdkRenderer(sdkAd.nativeAd)
                    if (renderer == null) {
                        hiddenAdIds.add(sdkAd.ad.id)
                    }
                }
            }

            override fun onNotifyItemChanged(itemIndex: Int) {
                changedSdkItemIndex.value = itemIndex
            }

            override fun onSdkAdsNoFill() {
                // The SDK source is dropped first so that reportEmptyResponse sees `loading` as
                // false when nothing else is pending.
                removeLoadingSource(PatternViewBase.SDK)
                reportEmptyResponse()
                feedListItems.value?.let { currentList ->
                    hiddenAdIds.addAll(currentList.filterIsInstance<FeedListItem.SdkAd>().map { it.ad.id })
                }
            }
        })
    }

    private fun fetchFeed(isRefresh: Boolean) {
        val source = PatternViewBase.FEED_LIST_ITEM
        // At most one feed fetch runs at a time; a second call while FEED_LIST_ITEM is pending is
        // ignored. A null source list also counts as pending.
        if (!isSourcePending(source)) {
            addLoadingSource(source)
            // Clearing the error lets shouldAutoLoad pass again after an earlier failure.
            error.value = null
            val disposable =
                feedListItemLoader
                    .fetch(
                        refresh = isRefresh,
                        revenueTypes = revenueTypesFor(currentCategory),
                        loadArticles = isArticlesCategory(currentCategory),
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { _ ->
                            publishCachedItems()
                            finishLoadingSource(PatternViewBase.FEED_LIST_ITEM)
                        },
                        {
                            BuzzLog.e(TAG, it.toString(), it)
                            // Cached items are still published on failure, and the error that is
                            // then set blocks auto-load until it is cleared.
                            publishCachedItems()
                            error.value = it
                            finishLoadingSource(PatternViewBase.FEED_LIST_ITEM)
                        },
                    )
            disposables.add(disposable)
        }
    }

    fun shouldAutoLoad(lastVisiblePosition: Int): Boolean {
        // Example: if the last non-UiObjects row is at index 8 and nothing is loading or failed,
        // position 8 returns true and 7 returns false. With no list, the index is -1, so any
        // position qualifies.
        return feedConfig.isAutoLoadingEnabled && loading.value != true && error.value == null && lastVisiblePosition >= lastContentIndex()
    }

    private fun lastContentIndex(): Int =
        feedListItems.value?.indexOfLast { it !is FeedListItem.UiObjects } ?: -1

    fun getSdkRenderer(nativeAd: NativeAd): SdkRenderer? = sdkLoader.getSdkRenderer(nativeAd)

    fun isLoadAttemptedSdkAd(nativeAd: NativeAd): Boolean = sdkLoader.hasAdLoadAttempted(nativeAd)

    fun isLoadAttemptedBannerAd(nativeAd: NativeAd): Boolean = bannerProviderLoader.hasAttemptedBannerLoad(nativeAd)

    /**
     * The first call for an unattempted banner starts its load and returns null; on success,
     * changedSdkItemIndex prompts a rebind, and the next call returns the loader's provider.
     */
    fun getBannerProvider(feedListItem: FeedListItem): SdkBannerProvider? {
        if (feedListItem is FeedListItem.SdkBanner) {
            return if (isLoadAttemptedBannerAd(feedListItem.nativeAd)) {
                bannerProviderLoader.getBannerProvider(feedListItem.nativeAd)
            } else {
                loadBannerAd(feedListItem)
                null
            }
        }
        return null
    }

    private fun loadBannerAd(feedListItem: FeedListItem) {
        if (feedListItem !is FeedListItem.SdkBanner) return
        val nativeAd = feedListItem.nativeAd
        addLoadingSource(PatternViewBase.SDK_BANNER)
        // There is no subscribeOn or observeOn here, so the callbacks run wherever
        // loadBannerProvider emits. They assign LiveData.value, which must happen on the main
        // thread.
        val disposable =
            bannerProviderLoader.loadBannerProvider(context, nativeAd)
                .subscribe(
                    {
                        finishLoadingSource(PatternViewBase.SDK_BANNER)
                        // indexOfItem gives 0 when there is no list and -1 when the item is no
                        // longer in it.
                        changedSdkItemIndex.value = indexOfItem(feedListItem)
                    },
                    {
                        finishLoadingSource(PatternViewBase.SDK_BANNER)
                        onBannerError(feedListItem)
                    },
                )
        disposables.add(disposable)
    }

    fun onBannerError(feedListItem: FeedListItem) {
        if (feedListItem is FeedListItem.SdkBanner) {
            bannerProviderLoader.onBannerRefreshFailed(feedListItem.nativeAd)
            // The banner is hidden, and an EMPTY_RESPONSE error follows if nothing else remains
            // and nothing is loading.
            hiddenAdIds.add(feedListItem.ad.id)
        }
        reportEmptyResponse()
    }

    fun onCategoryChanged(categoryType: CategoryType) {
        if (categoryType == currentCategory) return
        // Disposing in-flight loads and emptying the source list means a fetch for the old
        // category cannot leave FEED_LIST_ITEM pending and block fetches for the new one.
        clearLoadingState()
        currentCategory = categoryType
        error.value = null
        // Only cached items for the new category are shown; any fetch is left to the view's
        // reaction to loadIfSpaceAvailable.
        publishCachedItems()
        loadIfSpaceAvailable.call()
    }

    private fun indexOfItem(feedListItem: FeedListItem): Int = feedListItems.value?.indexOf(feedListItem) ?: 0

    /**
     * Row order is fixed: an optional Filter header first, then the items, then a PrivacyPolicy
     * row that is always last.
     */
    private fun buildItemList(feedItemList: List<FeedListItem>): MutableList<FeedListItem> {
        val adFeedItemList = mutableListOf<FeedListItem>()
        if (feedConfig.isFilterUiEnabled) {
            adFeedItemList.add(FeedListItem.Filter(categoryTitles()))
        }
        adFeedItemList.addAll(feedItemList)
        adFeedItemList.add(FeedListItem.PrivacyPolicy)
        return adFeedItemList
    }

    private fun resetAll() {
        feedListItemLoader.reset()
        // Feed items go back to null, so lastContentIndex returns -1 until the next publish.
        feedListItems.value = null
        currentCategory = defaultCategory
        error.value = null
        loading.value = false
        loadingSources.value = mutableListOf<PatternViewBase>()
        sdkLoader.clear()
        clearLoadingState()
    }

    private fun clearLoadingState() {
        // clear() disposes the subscriptions and a fresh container replaces the old one; the
        // loading list is then replaced with an empty one.
        disposables.clear()
        disposables = CompositeDisposable()
        // Assigning a new list notifies observers, so loading reads false at once.
        loadingSources.value = mutableListOf<PatternViewBase>()
    }

    private fun reportEmptyResponse() {
        val hasNoItem = !itemsAvailable()
        checkAndReportEmpty(hasNoItem)
    }

    private fun checkAndReportEmpty(hasNoItem: Boolean) {
        // An empty result is not reported while any source is still loading, so a later source can
        // still fill the feed.
        if (loading.value != true && hasNoItem) {
            error.value = AdError(ApiException.ErrorType.EMPTY_RESPONSE)
        }
    }

    /**
     * With tab UI off, null is passed. With it on, the default category asks only for EXCPS and
     * any other category asks for its own revenue types.
     */
    private fun revenueTypesFor(category: CategoryType): Array<AdRevenueType>? =
        if (feedConfig.isTabUiEnabled) {
            when (category) {
                defaultCategory -> arrayOf(AdRevenueType.EXCPS)
                else -> category.revenueTypes.toTypedArray()
            }
        } else {
            null
        }

    /**
     * Titles keep the order of categoryList, which is CategoryType's declaration order.
     */
    private fun categoryTitles(): List<String> = categoryList.map { it.resourceId }.map(context::getString)

    /**
     * The view pairs this call with onHtmlLoading; a missing call would leave `loading` true.
     */
    fun onHtmlLoadFinished() {
        finishLoadingSource(PatternViewBase.HTML)
    }

    fun onHtmlLoading() {
        addLoadingSource(PatternViewBase.HTML)
    }

    fun updateTotalReward() {
        totalRewardUseCase.notifyDataChanged()
    }

    override fun onCleared() {
        BuzzLog.i(TAG, "onCleared")
        super.onCleared()
        // Disposes whichever container is current, including one swapped in by clearLoadingState.
        disposables.dispose()
    }

    //
    // Data model of what's currently loading
    //
    private fun addLoadingSource(type: PatternViewBase) {
        // The update works on a copy, so a list already handed to observers is never changed in
        // place.
        val loadingSourceList =
            loadingSources.value?.toMutableList()
                ?: mutableListOf()
        loadingSourceList.add(type)
        loadingSources.value = loadingSourceList
    }

    private fun isSourcePending(type: PatternViewBase): Boolean = this.loadingSources.value?.contains(type) ?: true

    private fun finishLoadingSource(type: PatternViewBase) {
        val loadingSourceList =
            loadingSources.value?.toMutableList()
                ?: mutableListOf()
        // remove drops only the first match, so [SDK_BANNER, SDK_BANNER] becomes [SDK_BANNER].
        loadingSourceList.remove(type)
        loadingSources.value = loadingSourceList
    }

    private fun removeLoadingSource(type: PatternViewBase) {
        this.loadingSources.apply {
            // Unlike finishLoadingSource, this drops every match, so [SDK, SDK_BANNER, SDK]
            // becomes [SDK_BANNER].
            value = (value?.toMutableList() ?: mutableListOf())
                .filter { it != type }
                .toMutableList()
        }
    }

    /**
     * Articles are requested only for the default category, and only when they are enabled in the
     * config.
     */
    private fun isArticlesCategory(currentCategory: CategoryType) =
        feedConfig.isArticlesEnabled && currentCategory == defaultCategory
}
