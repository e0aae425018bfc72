/*
 * Drives a CPS product feed screen. It loads the category list, then cached or freshly fetched
 * items, and publishes one display list plus loading, error and spotlight state through LiveData.
 * Fetches run on an IO thread and report back on the main thread. Each result is read back from
 * the loader's cache and rebuilt into a list framed by Filter, Spotlight, Sort and PrivacyPolicy
 * rows. fetchCategories and fetchItems share the loading flag and the disposables container, and
 * resetLoading cancels in-flight fetches so a later fetch is not skipped. The initial load and
 * load set an error instead of fetching when the privacy policy is not accepted.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.SingleLiveEvent
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdSortingAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.domain.CpsListItemLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import com.zenvitec.lib.BuzzLog
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * The constructor immediately fetches categories and then loads items, whether or not the category
 * call succeeds, so every collaborator must be usable at construction time.
 */
class FeedCpsViewModel(
    context: Context,
    private val feedConfig: FeedConfig,
    private val fetchCpsCategoryUseCase: FetchCpsCategoryUseCase,
    private val privacyPolicyUseCase: PrivacyPolicyUseCase,
    private val cpsListItemLoader: CpsListItemLoader,
    private val totalRewardUseCase: TotalRewardUseCase,
) : ViewModel() {
    companion object

    /**
     * The localized "all" label doubles as a sentinel: any category string equal to it is sent to
     * the loader as no filter.
     */
    private val categoryAll = context.getString(R.string.bz_feed_category_all)
    var currentCategory: String = categoryAll
    var currentSortType: AdSortingAdapter.SortType = AdSortingAdapter.SortType.None

    private val categories: MutableList<String> = mutableListOf()

    @SuppressLint("NullSafeMutableLiveData")
    val categoryData = MutableLiveData<List<String>>()

    @SuppressLint("NullSafeMutableLiveData")
    val feedListItems = MutableLiveData<List<FeedListItem>>()

    @SuppressLint("NullSafeMutableLiveData")
    val spotlightedAds = MutableLiveData<List<NativeAd>>()

    @SuppressLint("NullSafeMutableLiveData")
    val loading = MutableLiveData(false)
    val error = MutableLiveData<AdError>()

    // Call once, when the category list of RecyclerView should be reloaded.
    val loadIfSpaceAvailable = SingleLiveEvent<Void>()

    /**
     * Holds only item-fetch subscriptions. fetchCategories reads its size to decide whether the
     * loading flag still belongs to a fetch.
     */
    private var disposables = CompositeDisposable()

    init {
        fetchCategories().subscribe({
            loadInitialItems()
        }, {
            // 카테고리를 가져오는 데 실패한 경우에도 로드 시도
            loadInitialItems()
        })
    }

    private fun fetchItems(refresh: Boolean) {
        // This guard drops a second request while one is running, so callers that must force a
        // fetch clear the flag first through resetLoading.
        if (loading.value == true) {
            return
        }
        loading.value = true
        error.value = null

        cpsListItemLoader.fetch(refresh, getCategoryFilter())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success and failure both rebuild from the cache with partialSort true, so rows
                // already shown keep their order and only new ones are sorted.
                refreshItems(true)
                loading.value = false
            }, {
                BuzzLog.e("FeedCpsViewModel", "", it)
                refreshItems(true)
                error.value = AdError(it)
                loading.value = false
            }).let {
                disposables.add(it)
            }
    }

    private fun resetLoading() {
        // Disposing the tracked subscriptions stops callbacks from a superseded fetch from
        // overwriting items or the loading flag.
        disposables.clear()
        disposables = CompositeDisposable()
        loading.value = false
    }

    //region List Items Logic
    /**
     * UiObjects 제외하고 Content 아이템 개수만 셈. 0 이하만 아니면 로딩된 기존 데이터가 존재.
     */
    fun itemsAvailable() = countContentItems() > 0

    private fun countContentItems(): Int {
        return feedListItems.value.orEmpty()
            .filter { it !is FeedListItem.UiObjects }.size
    }

    /**
     * Walks backward from the end. After previous() returns an element, nextIndex() is that
     * element's index. For five rows where only index 2 is content, it returns 2. It returns -1
     * when the list is null or holds only UiObjects.
     */
    private fun lastContentItemIndex(): Int {
        val children = feedListItems.value ?: return -1
        val iterator = children.listIterator(children.size)
        while (iterator.hasPrevious()) {
            if (iterator.previous() !is FeedListItem.UiObjects) {
                return iterator.nextIndex()
            }
        }
        return -1
    }

    private fun getCategories() = categories

    private fun getItemComparator(): Comparator<FeedListItem> {
        return FeedItemComparator
    }
    //endregion

    //region Loading Logic
    private fun loadCachedItems(): List<FeedListItem> {
        return cpsListItemLoader.loadCache(false, getCategoryFilter())
    }

    private fun loadInitialItems() {
        if (!privacyPolicyUseCase.isAccepted()) {
            error.value = AdError(IllegalStateException("Privacy Policy is not accepted"))
        } else {
            // An empty cache for the current filter triggers a network fetch with refresh true.
            // Otherwise the cached items are shown and fully sorted without a network call.
            if (cpsListItemLoader.loadCache(false, getCategoryFilter()).isEmpty()) {
                fetchItems(true)
            } else {
                refreshItems(false)
            }
        }
    }

    /**
     * @return 카테고리 필터. null이면 전체 카테고리 포함해서 가져오겠다는 의미
     */
    private fun getCategoryFilter(): String? {
        return if (currentCategory == categoryAll) null else currentCategory
    }

    private fun fetchCategories(): Completable {
        // The body runs on each subscription, so every subscribe sets loading and issues a new
        // category request.
        val completable = Completable.create { emitter ->
            loading.value = true
            fetchCpsCategoryUseCase().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ categoryList ->
                    categories.clear()
                    // The "all" entry is kept first, ahead of the fetched categories. categoryData
                    // receives the backing list itself, which later calls clear and refill.
                    categories.add(categoryAll)
                    categories.addAll(categoryList)
                    this.categoryData.value = getCategories()
                    currentCategory = categoryAll
                    // The flag is left alone while any fetch subscription is held, so a fetch
                    // started in the meantime keeps its own loading state.
                    if (disposables.size() == 0) loading.value = false
                    if (!emitter.isDisposed) {
                        emitter.onComplete()
                    }
                }, {
                    // On failure the list shrinks to just "all" and categoryData is not updated.
                    // The Completable still completes, so the init chain proceeds to load items.
                    categories.clear()
                    categories.add(categoryAll)
                    currentCategory = categoryAll
                    if (disposables.size() == 0) loading.value = false
                    if (!emitter.isDisposed) {
                        emitter.onComplete()
                    }
                })
        }
        return completable
    }
    //endregion

    //region Available Loading Event Handling
    /**
     * 사용자에게 화면에 리스팅할 데이터를 로드한다.
     * 이때, Privacy Policy 가 승인되어 있지 않다면 에러를 설정한다.
     *
     * @param refresh 새로고침 여부
     */
    fun load(refresh: Boolean) {
        if (!privacyPolicyUseCase.isAccepted()) {
            error.value = AdError(IllegalStateException("Privacy Policy is not accepted"))
        } else {
            // A refresh first resets the loader, the category and the flags. resetLoading leaves
            // loading false, so the fetchItems call below passes its guard.
            if (refresh) {
                resetAndLoad()
            }

            fetchItems(refresh)
        }
    }

    fun onCategoryChanged(category: String) {
        // It's the same..
        if (category == currentCategory) {
            return
        }

        // Cancels any fetch for the old category before switching, so its late result cannot
        // rebuild the list under the new filter.
        resetLoading()
        currentCategory = category
        error.value = null
        // Shows whatever the cache already holds for the new category. Any further fetch is left
        // to the screen, which the event below notifies.
        refreshItems(false)

        // Notify category changes to screen
        loadIfSpaceAvailable.call()
    }

    override fun onCleared() {
        BuzzLog.i("FeedCpsViewModel", "onCleared")
        super.onCleared()

        disposables.clear()
    }

    fun onSortTypeSelected(sortType: AdSortingAdapter.SortType) {
        currentSortType = sortType
        refreshItems(false)
    }
    //endregion

    //region FeedAdListAdapter Listener
    /**
     * 사용자의 현재 스크롤이 List의 끝에 어있는지 확인하고, AutoLoad가 필요한 시점인지 판단
     *
     * @param lastVisiblePosition 사용자의 현재 스크롤 아이템 위치
     */
    fun shouldAutoLoad(lastVisiblePosition: Int): Boolean {
        val loading = loading.value ?: false
        // Because lastContentItemIndex returns -1 when there is no content, any visible position
        // of 0 or more counts as reaching the end. An empty feed therefore auto-loads unless
        // loading or an error blocks it.
        val isSeenLastContent = lastVisiblePosition >= lastContentItemIndex()
        return feedConfig.isAutoLoadingEnabled && !loading && error.value == null && isSeenLastContent
    }
    //endregion

    //region Reward UpdateNotifier

    fun updateTotalReward() {
        totalRewardUseCase.notifyDataChanged()
    }

    /**
     * Sort로 재정렬 및 필터를 적용하고 갱신함.
     * 아래 아이템들은 정렬이 되지 않음.
     * FeedListItem.Sort
     * FeedListItem.Filter
     * FeedListItem.Spotlight
     * FeedListItem.PrivacyPolicy
     */
    private fun refreshItems(partialSort: Boolean) {
        // Prepare items to modify feedListItems with filters and sorts
        val newFeedListItems = loadCachedItems()

        //create spotlightedAds from spotlighted items
        val spotlightedAds = newFeedListItems.filterIsInstance<FeedListItem.NativeAdHolder>()
            .filter { it.nativeAd.ad.product?.isSpotlighted == true }
            .map { it.nativeAd }

        mutableListOf<FeedListItem>().apply {
            if (feedConfig.isFilterUiEnabled) {
                add(FeedListItem.Filter(getCategories()))
            }

            // Add spotlight UI Objects item to feed
            if (spotlightedAds.size > 1) {
                add(FeedListItem.Spotlight)
            }

            add(FeedListItem.Sort)

            addAll(newFeedListItems)

            add(FeedListItem.PrivacyPolicy)
        }.let {
            // 부분 정렬 여부에 따라 병합 및 정렬
            mergeItems(it, partialSort)
        }

        // spotlightedAds is published after feedListItems, so both observers see data from the
        // same cache read.
        this.spotlightedAds.value = spotlightedAds
        updateTotalReward()
    }

    //endregion

    //region Load Helper
    private fun resetAndLoad() {
        // Clears both the loader's cache and the shown list, so the following fetch starts from an
        // empty feed.
        cpsListItemLoader.reset()
        feedListItems.value = null
        currentCategory = categoryAll
        // Category results arrive asynchronously and are ignored here apart from their side
        // effects on categories, categoryData and the loading flag.
        fetchCategories().subscribe(NoOpAction, NoOpErrorConsumer)

        error.value = null
        loading.value = false
        resetLoading()
    }
    //endregion

    /**
     * 정렬 조건에 따라 복잡한 Comparator를 생성
     */
    private fun createSortComparator(sortType: AdSortingAdapter.SortType): Comparator<FeedListItem> {
        // Sorting is descending, because each comparison puts nextItem's value on the left. Pairs
        // that are not both NativeAdHolder, and SortType.None, compare as 0. sortedWith is stable,
        // so those pairs keep their cache order.
        return Comparator { currentItem, nextItem ->
            when {
                currentItem is FeedListItem.NativeAdHolder && nextItem is FeedListItem.NativeAdHolder -> {
                    when (sortType) {
                        //reward
                        AdSortingAdapter.SortType.Reward -> nextItem.nativeAd.availableReward.compareTo(
                            currentItem.nativeAd.availableReward
                        )

                        //discount rate compare
                        AdSortingAdapter.SortType.Discount -> calculateDiscountRate(nextItem.nativeAd).compareTo(
                            calculateDiscountRate(currentItem.nativeAd)
                        )

                        else -> 0
                    }
                }
                // 다른 타입의 아이템은 비교하지 않음
                else -> 0
            }
        }
    }
    /**
     * 할인율을 계산하는 유틸리티 함수
     */
    private fun calculateDiscountRate(nativeAd: NativeAd): Float {
        // Gives a percent off list price: price 20000 and discountedPrice 15000 give (20000 -
        // 15000) / 20000 * 100 = 25. A null discountedPrice gives 0, and so does a null product. A
        // price of 0 gives NaN under float division, and Float.compareTo orders NaN above every
        // number.
        return nativeAd.ad.product?.let { product ->
            (product.price.toFloat() - (product.discountedPrice ?: product.price)) / product.price.toFloat() * 100
        } ?: 0f
    }

    /**
     * partialSort 여부에 따라 기존 아이템과 신규 아이템을 적절히 병합
     * 정렬 조건에 따라 정렬된 아이템을 feedListItems에 설정
     */
    private fun mergeItems(sortedItems: List<FeedListItem>?, partialSort: Boolean) {
        // UiObject 아이템을 분리 (정렬 대상 제외)
        val uiObjects = sortedItems?.filter { it is FeedListItem.UiObjects } ?: emptyList()

        // 정렬 대상 아이템 (UiObject 제외)
        val itemsToSort = sortedItems?.filterNot { it is FeedListItem.UiObjects } ?: emptyList()

        // 정렬되지 않은 기존 아이템 (partialSort가 true일 때만 사용)
        val presortedItems = if (!partialSort) emptyList() else feedListItems.value?.filterNot { it is FeedListItem.UiObjects } ?: emptyList()

        // 기존 아이템과 새 아이템을 필터링 후 정렬
        val unsortedItems = itemsToSort.filterNot { presortedItems.contains(it) }
        // With partialSort false, presortedItems is empty, so this sorts every content item. With
        // true, it sorts only the items not already on screen.
        val partiallySortedItems = unsortedItems.sortedWith(createSortComparator(currentSortType))

        // 부분 정렬인 경우 기존 아이템과 병합
        val namedItems = if ((sortedItems?.size ?: 0) > (uiObjects.size + unsortedItems.size)) {
            presortedItems + partiallySortedItems
        } else {
            partiallySortedItems
        }

        // The stable final sort moves the UI rows into place and keeps the content order built
        // above, because the comparator returns 0 between content items.
        feedListItems.value = (uiObjects + namedItems).sortedWith(getItemComparator())
    }

    /**
     * Lets resetAndLoad subscribe to fetchCategories while ignoring both completion and error.
     */
    private object NoOpAction : Action {
        override fun run() {}
    }

    private object NoOpErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {}
    }

    /**
     * Orders the frame rows Filter, then Spotlight, then Sort, then all content, with
     * PrivacyPolicy last. Other pairs return 0 and rely on the stable sort to stay in place.
     */
    private object FeedItemComparator : Comparator<FeedListItem> {
        override fun compare(currentItem: FeedListItem, nextItem: FeedListItem): Int {
            if (currentItem is FeedListItem.Filter) {
                return -1
            }

            if (nextItem is FeedListItem.Filter) {
                return 1
            }

            if (currentItem is FeedListItem.Spotlight) {
                return -1
            }

            if (nextItem is FeedListItem.Spotlight) {
                return 1
            }

            if (currentItem is FeedListItem.Sort) {
                return -1
            }

            if (nextItem is FeedListItem.Sort) {
                return 1
            }

            if (currentItem is FeedListItem.PrivacyPolicy) {
                return 1
            }

            if (nextItem is FeedListItem.PrivacyPolicy) {
                return -1
            }

            return 0
        }
    }
}
