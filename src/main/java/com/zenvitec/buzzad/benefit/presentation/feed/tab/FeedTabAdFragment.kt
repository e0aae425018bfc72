/*
 * Shows a feed of ads in one tab. The fragment gets a FeedAdViewModel scoped to the activity,
 * observes its LiveData streams and shows the items in a RecyclerView whose adapter comes from
 * FeedAdapterManager. Setup needs both the config and factory from init and an existing view, so
 * whichever of init or onViewCreated happens second runs initViewModel. That method registers the
 * observers and then builds the adapter and the list. Scroll events and layout passes decide when
 * to ask for more items, while loading, error and item changes switch a progress bar and an error
 * frame on or off.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedAdapterManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedDividerItemDecoration
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedLinearLayoutManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.category.FeedCategory
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.error.DefaultFeedErrorViewHolder
import com.zenvitec.buzzad.benefit.presentation.feed.error.FeedErrorViewHolder
import com.zenvitec.buzzad.benefit.presentation.feed.privacy.PrivacyPolicyItemDecoration
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView

class FeedTabAdFragment : FeedTabFragment() {

    /**
     * Set only by init. While it is null, initViewModel and setupAdapter return early, so the tab
     * stays empty.
     */
    private var feedConfig: FeedConfig? = null
    private var errorViewHolder: FeedErrorViewHolder? = null
    /**
     * Kept from init and used once per view to fetch the view model through ViewModelProvider with
     * the activity as owner.
     */
    private var viewModelFactory: ViewModelProvider.Factory? = null
    private var viewModel: FeedAdViewModel? = null
    private var adapterManager: FeedAdapterManager? = null
    private var eventTracker: FeedEventTracker? = null
    /**
     * May arrive through init before the view exists. onViewCreated then applies it again through
     * setFeedScrollListener.
     */
    private var scrollListener: FeedFragment.FeedScrollListener? = null
    private var layoutManager: FeedLinearLayoutManager? = null
    /**
     * Holds the one pending layout listener, so that a new loadIfSpaceAvailable signal can remove
     * the old one before adding another.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * When the config is null, the return fires before the assignment, so the config, factory,
     * tracker and scroll listener all stay unchanged. When the view already exists, initViewModel
     * finishes setup here.
     */
    override fun init(feedConfig: FeedConfig?, feedScrollListener: FeedFragment.FeedScrollListener?, feedViewModelFactory: FeedViewModelFactory) {
        activity ?: return
        this@FeedTabAdFragment.feedConfig = feedConfig?.also {
            viewModelFactory = feedViewModelFactory
            eventTracker = FeedEventTracker(it.unitId)
        } ?: return
        scrollListener = feedScrollListener
        initViewModel()
    }

    /**
     * Makes the list recompute the offsets of its item decorations on the next layout. Nothing
     * happens while the view is gone.
     */
    override fun notifyAppBarOffsetChanged() {
        val feedListView = view?.findViewById<RecyclerView>(R.id.feedListView)
        feedListView?.invalidateItemDecorations()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bz_fragment_feed_ad_tab, container, false)
    }

    /**
     * Calling initViewModel here covers the case where init ran before the view was created.
     * Applying the listener again also scrolls the list back to the top.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        scrollListener?.let {
            setFeedScrollListener(it)
        }
        val tabContainer = requireView().findViewById<FrameLayout>(R.id.tabContainer)
        // The tag is null when the arguments have no CONTAINER_TAG entry.
        tabContainer.tag = arguments?.getString(CONTAINER_TAG)
    }

    /**
     * Clearing viewModel lets initViewModel run again for the next view and register observers
     * against its new viewLifecycleOwner. The config, factory, tracker and scroll listener are
     * kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel = null
        adapterManager = null
        layoutManager = null
        globalLayoutListener = null
    }

    /**
     * Called only from initViewModel, after viewModel is set. It routes category clicks to
     * tracking, puts the error view into its frame, then wires the list.
     */
    private fun setupAdapter() {
        if (!isAdded) {
            return
        }
        val feedConfig = feedConfig ?: return
        val context = context ?: return
        val viewModel = viewModel ?: return
        adapterManager = FeedAdapterManager(
            context,
            sessionId,
            feedConfig,
            viewModel,
            this,
            object :
                FeedAdapterManager.CategoryEventListener {
                override fun onClicked(category: FeedCategory) {
                    trackCategoryClick(category)
                }
            }
        )
        // This only puts the error view into its frame. updateErrorView and updateLoadingView
        // decide whether the frame is shown.
        showErrorView()
        setupFeedList(feedConfig)
    }

    /**
     * Each call adds two decorations and a scroll listener. initViewModel guards it so that it
     * runs once per view. The layoutManager field is stored so that autoLoadIfNeeded and the
     * scroll callback can read positions.
     */
    private fun setupFeedList(feedConfig: FeedConfig) {
        val feedListView = requireView().findViewById<RecyclerView>(R.id.feedListView)
        feedListView.adapter = adapterManager?.listAdapter
        val feedLayoutManager = FeedLinearLayoutManager(context).apply {
            layoutManager = this
            feedListView.layoutManager = this
        }
        feedListView.addItemDecoration(FeedDividerItemDecoration(feedConfig, feedLayoutManager))
        feedListView.addItemDecoration(PrivacyPolicyItemDecoration())
        feedListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // RecyclerView also calls onScrolled with zero deltas after a layout change.
                // Auto-loading is therefore limited to real movement, while the outer listener is
                // told every time.
                if (dx != 0 || dy != 0) {
                    autoLoadIfNeeded()
                }
                // Passes the offset worked out by the layout manager, or 0 when there is none,
                // together with the list's total scroll range.
                scrollListener?.onScroll(
                    layoutManager?.calculatedVerticalScrollOffset ?: 0,
                    requireView().findViewById<RecyclerView>(R.id.feedListView).computeVerticalScrollRange()
                )
            }
        })
    }

    /**
     * Uses position 0 when there is no layout manager. The view model decides through
     * shouldAutoLoad. load(false) is the non-refresh load, unlike refresh, which passes true. Each
     * load that starts here logs one auto-loading event.
     */
    private fun autoLoadIfNeeded() {
        val itemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
        viewModel?.let {
            if (it.shouldAutoLoad(itemPosition)) {
                it.load(false)
                trackAutoLoading()
            }
        }
    }

    private fun trackAutoLoading() {
        eventTracker?.trackEvent(FeedEventTracker.EventType.FEED_SCROLL_DOWN, FeedEventTracker.EventName.TRIGGER_AUTO_LOADING, sessionId)
    }

    private fun showErrorView() {
        val activity = activity ?: return
        val errorViewContainer = view?.findViewById<FrameLayout>(R.id.feedErrorViewFrame) ?: return
        // Uses the config's own holder when it builds one, otherwise the default holder.
        val errorViewHolder = feedConfig?.buildFeedErrorViewHolder() ?: DefaultFeedErrorViewHolder()
        this.errorViewHolder = errorViewHolder
        // Emptying the frame first keeps repeated calls from stacking error views.
        errorViewContainer.removeAllViews()
        errorViewContainer.addView(errorViewHolder.getErrorView(activity))
    }

    /**
     * Runs on every setFeedScrollListener call. It turns off the overscroll effect, lets items
     * draw into the padding and jumps to the first item.
     */
    private fun resetScrollPosition() {
        val feedListView = requireView().findViewById<RecyclerView>(R.id.feedListView)
        feedListView.overScrollMode = View.OVER_SCROLL_NEVER
        feedListView.clipToPadding = false
        feedListView.layoutManager?.scrollToPosition(0)
    }

    private fun initViewModel() {
        // Setup needs the config from init and the view from onViewCreated. The viewModel null
        // check below makes it run only once per view, as onDestroyView clears it.
        if (feedConfig == null || view == null) {
            return
        }
        // The observers are registered before setupAdapter creates the adapter manager. Each
        // observer reaches the adapter through safe calls, so a missing manager just skips the
        // update.
        if (viewModel == null) {
            activity?.let { fragmentActivity ->
                viewModelFactory?.let {
                    // Because the activity is the owner, the view model outlives this view and
                    // keeps its items when the view is recreated.
                    viewModel = ViewModelProvider(fragmentActivity, it).get(FeedAdViewModel::class.java)
                    observeFeedListItems()
                    observeError()
                    observeLoadingAndItemChanges()
                    observeLoadIfSpaceAvailable()
                    setupAdapter()
                }
            }
        }
    }

    /**
     * Each signal replaces any pending listener. The new listener waits for a layout pass where
     * the adapter count equals the view model's list size, meaning the submitted list has been
     * applied. Example: with 5 items and last visible position 4, 4 >= 4 triggers a load. If only
     * position 2 is visible, no load happens, but the listener is still removed. While the counts
     * differ, the listener stays attached.
     */
    private fun observeLoadIfSpaceAvailable() {
        viewModel?.loadIfSpaceAvailable?.observe(viewLifecycleOwner, object : Observer<Void> {
            override fun onChanged(t: Void?) {
                globalLayoutListener?.let { listener ->
                    requireView().findViewById<RecyclerView>(R.id.feedListView)
                        .viewTreeObserver.removeOnGlobalLayoutListener(listener)
                    globalLayoutListener = null
                }
                globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val adapter = adapterManager?.listAdapter ?: return
                        val adapterCount = adapter.itemCount
                        val viewModelCount = viewModel?.feedListItems?.value?.size ?: 0
                        if (adapterCount == viewModelCount) {
                            requireView().findViewById<RecyclerView>(R.id.feedListView)
                                .viewTreeObserver.removeOnGlobalLayoutListener(this)
                            globalLayoutListener = null
                            // Load more when the last item already fits on screen
                            if ((layoutManager?.findLastVisibleItemPosition() ?: 0) >= adapter.itemCount - 1) {
                                viewModel?.load(false)
                            }
                        }
                        return
                    }
                }
                requireView().findViewById<RecyclerView>(R.id.feedListView)
                    .viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            }
        })
    }

    /**
     * The loading observer ignores the value it receives, because updateLoadingView reads the
     * current value itself.
     */
    private fun observeLoadingAndItemChanges() {
        viewModel?.loading?.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(aBoolean: Boolean?) {
                updateLoadingView()
            }
        })
        viewModel?.changedSdkItemIndex?.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(position: Int?) {
                // The notify is posted to run later on the UI thread. isAdded is checked again
                // there because the fragment may be detached by then.
                requireView().findViewById<RecyclerView>(R.id.feedListView).post{
                    if (isAdded) {
                        adapterManager?.listAdapter?.notifyItemChanged(position!!)
                    }
                }
            }
        })
    }

    private fun observeFeedListItems() {
        viewModel?.feedListItems?.observe(viewLifecycleOwner, object :
            Observer<List<FeedListItem>?> {
            override fun onChanged(feedListItems: List<FeedListItem>?) {
                // The list is copied because ListAdapter ignores a submitList call that passes the
                // same list instance, so a list changed in place would not be diffed.
                adapterManager?.listAdapter?.submitList(feedListItems?.toList())
                // When items are available, both the error frame and the spinner are hidden.
                // Otherwise updateErrorView decides from the current error.
                when {
                    viewModel?.itemsAvailable() == true -> {
                        hideStatusViews()
                    }
                    else -> {
                        updateErrorView()
                    }
                }
            }
        })
    }

    private fun observeError() {
        viewModel?.error?.observe(viewLifecycleOwner, object :
            Observer<Throwable?> {
            override fun onChanged(throwable: Throwable?) {
                // A null error is ignored. updateErrorView reads the current error value itself.
                throwable?.let {
                    updateErrorView()
                }
            }
        })
    }

    /**
     * When a config exists but the fragment is not added, the method returns before loading.
     * Without a config, the adapter refresh is skipped but load(true) still runs.
     */
    override fun refresh() {
        feedConfig?.let { feedConfig ->
            if (!isAdded) {
                return
            }
            val context = context ?: return
            adapterManager?.refresh(context, feedConfig)
        }
        viewModel?.load(true)
    }

    private fun hideStatusViews() {
        val feedErrorViewFrame: FrameLayout? = view?.findViewById<FrameLayout>(R.id.feedErrorViewFrame)
        feedErrorViewFrame?.visibility = View.GONE
        val feedLoadingView = view?.findViewById<ProgressBar>(R.id.feedLoadingView)
        feedLoadingView?.visibility = View.GONE
    }

    private fun updateErrorView() {
        // Items take priority: the error frame stays hidden while any items are available, even if
        // an error is set. It is shown only when there are no items and the error is non-null.
        val errorViewVisibility = when {
            viewModel?.itemsAvailable() == true -> {
                View.GONE
            }
            viewModel?.error?.value != null -> {
                View.VISIBLE
            }
            else -> {
                View.GONE
            }
        }
        view?.findViewById<FrameLayout?>(R.id.feedErrorViewFrame)?.visibility = errorViewVisibility
        if (errorViewVisibility == View.VISIBLE) {
            // When the error becomes visible, a full adapter refresh is posted to the list.
            view?.findViewById<RecyclerView?>(R.id.feedListView)?.post {
                adapterManager?.listAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * While loading, the spinner shows and the error frame is hidden. When loading ends, the error
     * frame is not restored here; the item and error observers decide it.
     */
    private fun updateLoadingView() {
        val loadingViewVisibility: Int
        if (viewModel?.loading?.value == true) {
            loadingViewVisibility = View.VISIBLE
            view?.findViewById<FrameLayout?>(R.id.feedErrorViewFrame)?.visibility = View.GONE
        } else {
            loadingViewVisibility = View.GONE
        }
        view?.findViewById<ProgressBar?>(R.id.feedLoadingView)?.visibility = loadingViewVisibility
    }

    override fun setFeedScrollListener(feedScrollListener: FeedFragment.FeedScrollListener) {
        scrollListener = feedScrollListener
        // So every new listener starts from the top of the list.
        resetScrollPosition()
    }

    private fun trackCategoryClick(category: FeedCategory) {
        val data = mutableMapOf<String, Any>()
        // The category tag is sent in lower case as the OPTION attribute.
        data[FeedEventTracker.EventAttributeKey.OPTION.toString()] = category.tag.lowercase()
        eventTracker?.trackEvent(FeedEventTracker.EventType.FEED_CLICK, FeedEventTracker.EventName.ACTION_FILTER, data, sessionId)
    }

    override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) {
        super.onParticipated(view, nativeAd)
        // After the base handling, the view model updates the total reward.
        viewModel?.updateTotalReward()
    }

    companion object {
        /**
         * Argument key for the string that onViewCreated sets as the tag of the tab container.
         */
        const val CONTAINER_TAG = "com.zenvitec.buzzad.benefit.presentation.feed.tab.CONTAINER_TAG"
    }
}
