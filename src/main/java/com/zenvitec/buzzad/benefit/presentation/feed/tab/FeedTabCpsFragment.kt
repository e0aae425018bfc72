/*
 * Shows one shopping feed tab as a single RecyclerView whose rows (category filter, spotlighted
 * ads, sort bar, privacy banner and ad cards) come from the activity-scoped view model's
 * feedListItems list. Setup can start from init or from onViewCreated, and initViewModel finishes
 * only once a config, a factory, an activity and a view all exist. It then obtains the view model,
 * registers the LiveData observers and builds every sub-adapter. The outer ListAdapter hands
 * creation and binding of each row to the sub-adapter for its view type. Progress and error views
 * follow the loading, error and list observers, and further pages load either on scroll or after a
 * layout pass shows the list end.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.ZenvitecTheme
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedDividerItemDecoration
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedLinearLayoutManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedLowestPriceDialog
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdSortingAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.ad.SpotlightedAdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.category.CategoryAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.category.FeedCategory
import com.zenvitec.buzzad.benefit.presentation.feed.category.OnCategoryChangedListener
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.error.DefaultFeedErrorViewHolder
import com.zenvitec.buzzad.benefit.presentation.feed.error.FeedErrorViewHolder
import com.zenvitec.buzzad.benefit.presentation.feed.privacy.FeedPrivacyPolicyBanner
import com.zenvitec.buzzad.benefit.presentation.feed.privacy.PrivacyPolicyItemDecoration
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedCpsViewModel
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView

import java.util.Locale

class FeedTabCpsFragment : FeedTabFragment() {

    // MARK: Fields
    private var feedConfig: FeedConfig? = null
    /**
     * Obtained with the activity as owner, so every fragment of the same activity that asks for
     * this class gets the same instance and its LiveData.
     */
    private var viewModel: FeedCpsViewModel? = null
    /**
     * Set only by init, and initViewModel does nothing while it is null.
     */
    private var viewModelFactory: ViewModelProvider.Factory? = null
    private var eventTracker: FeedEventTracker? = null
    /**
     * Created in setupFeedList; until then, code that reads the last visible position falls back
     * to 0.
     */
    private var layoutManager: FeedLinearLayoutManager? = null
    /**
     * Receives the vertical offset and range on every scroll callback; onViewCreated re-applies it
     * so a listener given before the view existed still takes effect.
     */
    private var scrollListener: FeedFragment.FeedScrollListener? = null

    private var errorViewHolder: FeedErrorViewHolder? = null
    /**
     * Holds at most one pending one-shot layout listener from observeLoadIfSpaceAvailable, so a
     * newer event can remove the older one before adding its own.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * True once the observers are bound to the current view's lifecycle; onDestroyView clears it
     * so the next view registers them again.
     */
    private var isViewBound = false

    /**
     * Creates and binds only the CPS_AD rows; the spotlight section uses the result of its own
     * buildCpsAdsAdapter call.
     */
    private var cpsAdsAdapter: AdsAdapter<*>? = null

    private var spotlightedAdsAdapter: SpotlightedAdsAdapter? = null
    private var categoryAdapter: CategoryAdapter? = null
    private var adSortingAdapter: AdSortingAdapter? = null

    /**
     * Both callbacks use equality, so an item whose data changed is treated as a different item,
     * removed and re-inserted rather than updated in place.
     */
    private val listAdapter = object : ListAdapter<FeedListItem, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<FeedListItem>() {
            override fun areItemsTheSame(oldItem: FeedListItem, newItem: FeedListItem) = oldItem == newItem
            override fun areContentsTheSame(oldItem: FeedListItem, newItem: FeedListItem) = oldItem == newItem
        }
    ) {

        // The value returned here must match one of the ordinals that onCreateViewHolder checks;
        // any other value gets an empty placeholder view.
        override fun getItemViewType(position: Int) = getItem(position).viewType

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Sub-adapters receive the outer list position, not a position within their own data.
            when (val item = getItem(position)) {
                is FeedListItem.Filter -> {
                    categoryAdapter?.onBindViewHolder(holder, position)
                }
                is FeedListItem.Spotlight -> {
                    // Session id and launcher are re-read on each bind, so rows bound after either
                    // one changes pick up the current value.
                    spotlightedAdsAdapter?.sessionId = sessionId
                    spotlightedAdsAdapter?.launcher = resolveLauncher()
                    spotlightedAdsAdapter?.onBindViewHolder(holder, position)
                }
                is FeedListItem.Sort -> {
                    adSortingAdapter?.onBindViewHolder(holder, position)
                }
                is FeedListItem.PrivacyPolicy -> {
                }
                is FeedListItem.CpsAd -> {
                    // Ad rows also refresh the spotlight adapter's launcher and session id, then
                    // bind through the CPS adapter with the row's own native ad.
                    spotlightedAdsAdapter?.launcher = resolveLauncher()
                    spotlightedAdsAdapter?.sessionId = sessionId
                    cpsAdsAdapter?.sessionId = sessionId
                    cpsAdsAdapter?.launcher = resolveLauncher()
                    cpsAdsAdapter?.onBindViewHolder(
                        holder as AdsAdapter.NativeAdViewHolder,
                        item.nativeAd
                    )
                    (holder.itemView as NativeAdView).addOnNativeAdEventListener(this@FeedTabCpsFragment)
                }
                else -> {}
            }
        }

        // Each branch needs its sub-adapter to be built already; if it is still null, the elvis
        // throws NullPointerException and the row cannot be created.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when {
                viewType == FeedListItem.ViewType.FILTER.ordinal -> {
                    categoryAdapter?.onCreateViewHolder(parent, viewType)
                        ?: throw NullPointerException()
                }
                viewType == FeedListItem.ViewType.SPOTLIGHT.ordinal -> {
                    spotlightedAdsAdapter?.onCreateViewHolder(parent, viewType)
                        ?: throw NullPointerException()
                }
                viewType == FeedListItem.ViewType.SORT.ordinal -> {
                    adSortingAdapter?.onCreateViewHolder(parent, viewType)
                        ?: throw NullPointerException()
                }
                viewType == FeedListItem.ViewType.PRIVACY_POLICY.ordinal -> {
                    // The privacy banner needs no data, so onBindViewHolder leaves it untouched.
                    object : RecyclerView.ViewHolder(
                        FeedPrivacyPolicyBanner(parent.context)
                    ) {}
                }
                viewType == FeedListItem.ViewType.CPS_AD.ordinal -> {
                    cpsAdsAdapter?.onCreateViewHolder(parent, viewType) as AdsAdapter.NativeAdViewHolder?
                        ?: throw NullPointerException()
                }
                else -> object : RecyclerView.ViewHolder(View(parent.context)) {}
            }
        }
    }

    // MARK: Override

    override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) {
        // The base handling runs first, then the view model recomputes the total reward shown for
        // the feed.
        super.onParticipated(view, nativeAd)
        viewModel?.updateTotalReward()
    }

    override fun init(
        feedConfig: FeedConfig?,
        feedScrollListener: FeedFragment.FeedScrollListener?,
        feedViewModelFactory: FeedViewModelFactory
    ) {
        // Without an activity or a config the call is ignored completely, including the factory
        // and scroll listener it carries.
        if (activity == null || feedConfig == null) {
            return
        }
        this.viewModelFactory = feedViewModelFactory
        this.feedConfig = feedConfig
        eventTracker = FeedEventTracker(feedConfig.unitId)
        this.scrollListener = feedScrollListener
        // This finishes setup only if the view already exists; otherwise onViewCreated does it
        // later.
        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.bz_fragment_feed_ad_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the second entry point for setup. The bound-view guard in initViewModel
        // keeps the observers from being registered twice for the same view.
        initViewModel()
        // Goes through setFeedScrollListener, which also scrolls the list back to the top.
        this.scrollListener?.let { setFeedScrollListener(it) }
        // The container tag comes from the fragment arguments and stays null when none was given.
        requireView().findViewById<FrameLayout>(R.id.tabContainer)
            .tag = arguments?.getString(KEY_CONTAINER_TAG)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the flag lets the next view's initViewModel register observers against the new
        // viewLifecycleOwner.
        isViewBound = false
    }

    override fun notifyAppBarOffsetChanged() {
        // Invalidating makes the item decorations recompute their offsets for the new app bar
        // position.
        view?.findViewById<RecyclerView>(R.id.feedListView)?.invalidateItemDecorations()
    }

    override fun refresh() {
        // Builds a fresh category adapter from the config before forcing a reload with load(true).
        feedConfig?.let { config -> setupCategoryAdapter(config) }
        viewModel?.load(true)
    }

    override fun setFeedScrollListener(feedScrollListener: FeedFragment.FeedScrollListener) {
        scrollListener = feedScrollListener
        // Uses requireView through scrollToTop, so it must only be called while the fragment has a
        // view.
        scrollToTop()
    }

    // MARK: Observe
    private fun observeSpotlightedAds() {
        viewModel?.spotlightedAds?.observe(viewLifecycleOwner, Observer { ads ->
            spotlightedAdsAdapter?.setAds(ads)
        })
    }

    /**
     * The list is submitted first, then only entries that are not UiObjects count as content; a
     * list holding nothing but UiObjects counts as empty.
     */
    private fun observeFeedListItems() {
        viewModel?.feedListItems?.observe(viewLifecycleOwner, Observer { list ->
            listAdapter.submitList(list)
            val cards = ArrayList<FeedListItem>()
            list?.forEach { item ->
                if (item is FeedListItem.UiObjects) {
                    // no-op
                } else {
                    cards.add(item)
                }
            }
            // When empty, the error frame shows only if an error is present and the view model
            // reports no items; when not empty, both progress and error views are hidden.
            if (cards.isEmpty()) {
                updateErrorVisibility()
            } else {
                hideLoadingState()
            }
        })
    }

    private fun observeCategoryData() {
        viewModel?.categoryData?.observe(viewLifecycleOwner, Observer { categoryData ->
            setCategories(categoryData)
        })
    }

    private fun observeError() {
        // A null error value is ignored here; visibility updates again later through the loading
        // and list observers.
        viewModel?.error?.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                updateErrorVisibility()
            }
        })
    }

    private fun observeLoading() {
        viewModel?.loading?.observe(viewLifecycleOwner, Observer { loading ->
            val isLoading = loading ?: false
            val visibility = if (isLoading) View.VISIBLE else View.GONE
            view?.findViewById<ProgressBar>(R.id.feedLoadingView)?.visibility = visibility
            // Loading always hides the error frame; when loading ends, updateErrorVisibility
            // decides whether it shows again.
            if (isLoading) {
                view?.findViewById<FrameLayout>(R.id.feedErrorViewFrame)?.visibility = View.GONE
            } else {
                updateErrorVisibility()
            }
        })
    }

    /**
     * Each event drops any pending listener and adds a new one, because submitList may apply its
     * diff after a later layout pass.
     */
    private fun observeLoadIfSpaceAvailable() {
        viewModel?.loadIfSpaceAvailable?.observe(viewLifecycleOwner, Observer {
            if (globalLayoutListener != null) {
                requireView().findViewById<RecyclerView>(R.id.feedListView)
                    .viewTreeObserver
                    .removeOnGlobalLayoutListener(globalLayoutListener)
                globalLayoutListener = null
            }

            globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val itemCount = listAdapter.itemCount
                    val listSize = viewModel?.feedListItems?.value?.size ?: 0
                    // Waits until the adapter count equals the LiveData list size, which means the
                    // newest list is applied, then removes itself so it runs only once.
                    if (itemCount == listSize) {
                        requireView().findViewById<RecyclerView>(R.id.feedListView)
                            .viewTreeObserver
                            .removeOnGlobalLayoutListener(this)
                        globalLayoutListener = null
                        val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
                        // Loads the next page when the end of the list is on screen; with 5 items
                        // and last visible position 4, 4 >= 4 triggers load(false).
                        if (lastVisibleItemPosition >= listAdapter.itemCount - 1) {
                            viewModel?.load(false)
                        }
                    }
                }
            }
            requireView().findViewById<RecyclerView>(R.id.feedListView)
                .viewTreeObserver
                .addOnGlobalLayoutListener(globalLayoutListener)
        })
    }

    // MARK: Private
    private fun setupSpotlightedAds(config: FeedConfig) {
        val adapter = config.buildCpsAdsAdapter()

        // Posting defers notifyItemChanged to the next frame, so the adapter is not changed while
        // the list is still computing layout or scrolling.
        val uiRefresher = object : SpotlightedAdsAdapter.UiRefresher {
            override fun onUiRefreshNeeded(position: Int) {
                requireView().findViewById<RecyclerView>(R.id.feedListView)
                    .post { listAdapter.notifyItemChanged(position) }
            }
        }

        val titleLayoutProvider = object : SpotlightedAdsAdapter.TitleLayoutProvider {
            override fun getLayout(parent: ViewGroup): View {
                // Inflated with attachToRoot false; the caller decides where the title view goes.
                val titleView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.bz_view_feed_spotlighted_cps_title, parent, false)
                setUpMoreButton(titleView)
                return titleView
            }

            private fun setUpMoreButton(parent: View) {
                parent.findViewById<View>(R.id.lowestPriceMoreButton)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            val unitId = config.unitId
                            // A tracker is built from the config's unit id on each click instead
                            // of reusing the eventTracker field.
                            FeedEventTracker(unitId).trackEvent(
                                FeedEventTracker.EventType.FEED_CLICK,
                                FeedEventTracker.EventName.LOWEST_PRICE_GUARANTEED,
                                sessionId
                            )
                            val dialog = FeedLowestPriceDialog()
                            // Using childFragmentManager ties the dialog to this fragment's
                            // lifecycle.
                            dialog.show(childFragmentManager, LOWEST_PRICE_DIALOG_TAG)
                        }
                    })
            }
        }

        // Wraps the ads adapter with the refresh callback and title provider, and registers the
        // fragment for ad events from spotlighted ads.
        spotlightedAdsAdapter = SpotlightedAdsAdapter(adapter, uiRefresher, titleLayoutProvider)
        spotlightedAdsAdapter?.setOnNativeAdEventListener(this)
        // Replays the current value into the new adapter, since the observer only delivers later
        // changes or a value already held once it is active.
        viewModel?.spotlightedAds?.value?.let { spotlightedAdsAdapter?.setAds(it) }
    }

    private fun setupErrorView() {
        if (activity == null) {
            return
        }

        val errorFrameView = view?.findViewById<FrameLayout>(R.id.feedErrorViewFrame)
            ?: return

        // Falls back to the default holder when the config is null or builds none.
        val holder = feedConfig?.buildFeedErrorViewHolder() ?: DefaultFeedErrorViewHolder()
        errorViewHolder = holder

        // Clearing first keeps a single error view in the frame when setup runs again for a view.
        errorFrameView.removeAllViews()
        errorFrameView.addView(holder.getErrorView(activity!!))
    }

    private fun setupCategoryAdapter(feedConfig: FeedConfig) {
        if (!isAdded) {
            return
        }

        if (context == null) {
            return
        }

        val theme = ZenvitecTheme()
        // Each color uses the config's resource id when set, otherwise a fixed or theme color;
        // only the text selected color falls back to a fixed resource.
        val textSelectedColor = feedConfig.filterTextSelectedColor?.let {
            ContextCompat.getColor(requireContext(), it)
        } ?: ContextCompat.getColor(requireContext(), R.color.bz_text_overlay)
        val textDefaultColor = feedConfig.filterTextDefaultColor?.let {
            ContextCompat.getColor(requireContext(), it)
        } ?: theme.getZenvitecColorPrimary(requireContext())
        val backgroundSelectedColor = feedConfig.filterBackgroundSelectedColor?.let {
            ContextCompat.getColor(requireContext(), it)
        } ?: theme.getZenvitecColorPrimary(requireContext())
        val backgroundDefaultColor = feedConfig.filterBackgroundDefaultColor?.let {
            ContextCompat.getColor(requireContext(), it)
        } ?: theme.getZenvitecColorPrimaryLightest(requireContext())

        categoryAdapter = CategoryAdapter(
            requireContext(),
            textSelectedColor,
            textDefaultColor,
            backgroundSelectedColor,
            backgroundDefaultColor
        )

        // Pushes categories already loaded into the new adapter, because the observer alone would
        // not send them again.
        viewModel?.categoryData?.value?.let { setCategories(it) }
        categoryAdapter?.setOnCategoryChangedListener(object : OnCategoryChangedListener {
            override fun onCategoryChanged(category: FeedCategory) {
                val categoryName = category.tag
                // Only a change of category is tracked, but the view model is told about every
                // selection, including reselecting the current one.
                if (categoryName != viewModel?.currentCategory) {
                    trackCategoryClick(category)
                }
                viewModel?.onCategoryChanged(categoryName)
            }
        })
    }

    private fun setupSortingAdapter(feedConfig: FeedConfig) {
        if (!isAdded) {
            return
        }
        if (context == null) {
            return
        }

        val theme = ZenvitecTheme()
        // The sort tabs use the configured selected color or, when none is set, the theme's
        // primary color.
        val tabColor = feedConfig.tabSelectedColor?.let {
            ContextCompat.getColor(requireContext(), it)
        } ?: theme.getZenvitecColorPrimary(requireContext())

        adSortingAdapter = AdSortingAdapter(requireContext(), tabColor).apply {
            setOnSortTypeSelectedListener(object : AdSortingAdapter.OnSortTypeSelectedListener {
                override fun onSortTypeSelected(sortType: AdSortingAdapter.SortType) {
                    // The view model hears of the sort type before the click is tracked.
                    viewModel?.onSortTypeSelected(sortType)
                    trackSortClick(sortType)
                }
            })
        }
    }

    private fun setupFeedList(feedConfig: FeedConfig) {
        requireView().findViewById<RecyclerView>(R.id.feedListView).adapter = listAdapter

        // The divider decoration is given this layout manager, so the manager is assigned to the
        // list before the decoration is added.
        layoutManager = FeedLinearLayoutManager(context).apply {
            requireView().findViewById<RecyclerView>(R.id.feedListView).layoutManager = this
            requireView().findViewById<RecyclerView>(R.id.feedListView).addItemDecoration(
                FeedDividerItemDecoration(feedConfig, this)
            )
        }

        requireView().findViewById<RecyclerView>(R.id.feedListView)
            .addItemDecoration(PrivacyPolicyItemDecoration())
        requireView().findViewById<RecyclerView>(R.id.feedListView).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // onScrolled also fires with zero deltas after layout changes, and only real
                    // movement may trigger paging.
                    if (dx != 0 || dy != 0) {
                        loadMoreIfNeeded()
                    }
                    // The scroll listener is told on every callback, zero deltas included, with
                    // the computed offset and total scroll range.
                    scrollListener?.onScroll(
                        layoutManager?.calculatedVerticalScrollOffset ?: 0,
                        requireView().findViewById<RecyclerView>(R.id.feedListView)
                            .computeVerticalScrollRange()
                    )
                }
            }
        )
    }

    private fun scrollToTop() {
        val feedList = requireView().findViewById<RecyclerView>(R.id.feedListView)
        // Turns off overscroll effects and lets rows draw into the padding before jumping to
        // position 0.
        feedList.overScrollMode = View.OVER_SCROLL_NEVER
        feedList.clipToPadding = false
        feedList.layoutManager?.scrollToPosition(0)
    }

    private fun trackAutoLoading() {
        eventTracker?.trackEvent(
            FeedEventTracker.EventType.FEED_SCROLL_DOWN,
            FeedEventTracker.EventName.TRIGGER_AUTO_LOADING,
            sessionId
        )
    }

    private fun loadMoreIfNeeded() {
        // With no layout manager the position is 0, and the view model's shouldAutoLoad alone
        // decides whether a page is fetched.
        val lastVisibleItem = layoutManager?.findLastVisibleItemPosition() ?: 0

        if (viewModel?.shouldAutoLoad(lastVisibleItem) == true) {
            viewModel?.load(false)
            trackAutoLoading()
        }
    }

    private fun initViewModel() {
        // Each guard leaves the setup for a later call: init supplies config and factory,
        // onViewCreated supplies the view.
        feedConfig ?: return
        if (activity == null) {
            return
        }
        if (view == null) {
            return
        }
        if (viewModelFactory == null) {
            return
        }
        // Skips only when a view model exists and the observers are already bound to the current
        // view; a new view passes this check.
        if (viewModel != null && isViewBound) {
            return
        }
        isViewBound = true
        viewModel = ViewModelProvider(
            activity!!,
            viewModelFactory!!
        ).get(FeedCpsViewModel::class.java)
        // Observers are registered before the adapters are built; setupAdapters then replays the
        // current category and spotlight values itself.
        observeFeedListItems()
        observeSpotlightedAds()
        observeError()
        observeLoading()
        observeCategoryData()
        observeLoadIfSpaceAvailable()
        setupAdapters()
    }

    private fun setupAdapters() {
        // Returns early when the fragment is not attached, leaving every sub-adapter null.
        if (!isAdded) {
            return
        }

        feedConfig?.let { feedConfig ->
            cpsAdsAdapter = feedConfig.buildCpsAdsAdapter()

            setupSpotlightedAds(feedConfig)
            setupCategoryAdapter(feedConfig)
            setupSortingAdapter(feedConfig)
            setupErrorView()
            setupFeedList(feedConfig)
        }
    }

    private fun updateErrorVisibility() {
        val itemsAvailable = viewModel?.itemsAvailable() ?: false
        val hasError = viewModel?.error?.value != null
        // Available items hide the error even when one is set; with no items it shows only if the
        // error LiveData holds a value.
        val errorVisibility = if (itemsAvailable) View.GONE else if (hasError) View.VISIBLE else View.GONE
        view?.findViewById<FrameLayout>(R.id.feedErrorViewFrame)?.visibility = errorVisibility
    }

    private fun resolveLauncher(): Launcher? {
        // The config's launcher takes precedence; the shared base instance's launcher is the
        // fallback.
        return feedConfig?.launcher ?: BuzzAdBenefitBase.getInstance().launcher
    }

    private fun trackCategoryClick(category: FeedCategory) {
        val eventAttributes = mutableMapOf<String, String>()
        // Lowercasing with the root locale keeps the attribute value the same whatever the device
        // language.
        eventAttributes[FeedEventTracker.EventAttributeKey.OPTION.toString()] = category.tag.lowercase(Locale.ROOT)
        eventTracker?.trackEvent(
            FeedEventTracker.EventType.FEED_CLICK,
            FeedEventTracker.EventName.SHOPPING_FILTER,
            eventAttributes,
            sessionId
        )
    }

    private fun trackSortClick(sortType: AdSortingAdapter.SortType) {
        val eventAttributes = mutableMapOf<String, String>()
        // The sort type's enum name, lowercased the same way, becomes the tracked option value.
        eventAttributes[FeedEventTracker.EventAttributeKey.OPTION.toString()] = sortType.name.lowercase(Locale.ROOT)
        eventTracker?.trackEvent(
            FeedEventTracker.EventType.FEED_CLICK,
            FeedEventTracker.EventName.SHOPPING_SORT,
            eventAttributes,
            sessionId
        )
    }

    private fun hideLoadingState() {
        view?.findViewById<FrameLayout>(R.id.feedErrorViewFrame)?.visibility = View.GONE
        view?.findViewById<ProgressBar>(R.id.feedLoadingView)?.visibility = View.GONE
    }

    private fun setCategories(categories: List<String>) {
        // An empty list returns early, so the adapter keeps the categories it already holds.
        if (categories.isEmpty()) {
            return
        }

        categoryAdapter?.let { adapter ->
            val feedCategories = mutableListOf<FeedCategory>()
            categories.forEach { category ->
                feedCategories.add(FeedCategory(category, category))
            }
            adapter.setCategories(feedCategories)
        }
    }

    companion object {
        /**
         * Arguments key whose string value becomes the tab container's tag in onViewCreated.
         */
        private const val KEY_CONTAINER_TAG = "com.zenvitec.buzzad.benefit.presentation.feed.tab.CONTAINER_TAG"
        private const val LOWEST_PRICE_DIALOG_TAG = "om.zenvitec.buzzad.benefit.presentation.feed.FeedLowestPriceDialog"
    }
}
