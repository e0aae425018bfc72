/*
 * Shows the feed in a bottom sheet: it reads a FeedConfig from its arguments, injects dependencies
 * from a component built for that config, and on view creation embeds a child FeedFragment plus an
 * optional toolbar. Toolbar menu clicks go to a FeedViewModel shared at activity scope, and that
 * view model's totalReward drives the toolbar's reward display. Order matters: feedConfig is set
 * in onAttach before injection, and the lazy view model needs the injected factory.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.presentation.bi.FeedActivityEventTracker
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.BuzzToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.dagger.base.Injection
import javax.inject.Inject

class FeedBottomSheetFeedFragment : Fragment(), FeedFragment.FeedEventListener {
    /**
     * Stays null when the config builds no toolbar, which is why onResume checks it.
     */
    private var toolbarHolder: FeedToolbarHolder? = null

    /**
     * Scoped to the activity, so fragments in the same activity share one FeedViewModel; first use
     * must come after injection.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), feedViewModelFactory).get(FeedViewModel::class.java)
    }

    /**
     * Fragment parameters
     */
    private lateinit var feedConfig: FeedConfig

    @Inject
    lateinit var feedViewModelFactory: FeedViewModelFactory

    @Inject
    lateinit var feedEventTracker: FeedEventTracker

    @Inject
    lateinit var toolbarMenuFactory: FeedToolbarMenuFactory

    companion object {
        const val TAG = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment"

        /**
         * onAttach expects a Serializable FeedConfig under this key; ENTRY_POINT optionally holds
         * a Parcelable EntryPoint.
         */
        const val FEED_CONFIG = "$TAG.FEED_CONFIG"
        const val ENTRY_POINT = "$TAG.ENTRY_POINT"
    }

    private fun attachFeedFragment() {
        // Reuses a FeedFragment the child manager already holds, as after recreation, and builds
        // one only if none exists.
        val feedFragment = (childFragmentManager.findFragmentByTag(FeedFragment.TAG)
                ?: FeedFragment()) as FeedFragment

        // init runs on both paths, so a reused fragment also gets the current config, this
        // listener and a possibly null entry point.
        feedFragment.init(feedConfig, this, arguments?.getParcelable<EntryPoint>(ENTRY_POINT))

        // Only a newly built fragment is committed; a found one is already in the child manager.
        if (childFragmentManager.findFragmentByTag(FeedFragment.TAG) == null) {
            childFragmentManager.beginTransaction().replace(requireView().findViewById<FrameLayout>(R.id.feedFragmentContainer).id, feedFragment, FeedFragment.TAG).commit()
        }
    }

    private fun setupToolbar() {
        toolbarHolder = feedConfig.buildFeedToolbarHolder()?.also { holder ->
            if (holder is BuzzToolbarHolder) {
                // Menu setup applies only to a BuzzToolbarHolder; each click goes to the view
                // model with its MenuType.
                holder.setToolbarMenuFactory(toolbarMenuFactory)
                holder.setToolbarMenuClickListener(object : BuzzToolbarHolder.MenuClickListener {
                    override fun onClick(type: MenuType) {
                        viewModel.onMenuClicked(type)
                    }
                })
            }
            requireView().findViewById<FrameLayout>(R.id.toolbarLayout).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.toolbarLayout).addView(
                holder.getView(
                    requireActivity(),
                    feedConfig.unitId
                )
            )

            // Tied to the view lifecycle, so updates stop when the view is destroyed.
            viewModel.totalReward.observe(viewLifecycleOwner, TotalRewardObserver(holder))
        }
    }

    private fun injectDependencies() {
        // A missing provider falls to the else branch and throws; the component is built from
        // feedConfig, so that must be set first.
        when (val feedComponentProvider = (Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?)) {
            is FeedComponentProvider -> {
                feedComponentProvider.getFeedComponent(
                    feedConfig
                ).inject(this)
            }
            else -> {
                throw IllegalStateException("BuzzAdBenefit must be initialized first")
            }
        }
    }

    private fun registerActivityEventTracker() {
        lifecycle.addObserver(
            FeedActivityEventTracker(
                feedEventTracker,
                hashMapOf<String, Any>(FeedEventTracker.EventAttributeKey.UNIT_ID.toString() to feedConfig.unitId)
            )
        )
    }

    private fun trackFeedShown() {
        feedEventTracker.trackEvent(
            FeedEventTracker.EventType.FEED,
            FeedEventTracker.EventName.SHOW,
            hashMapOf(FeedEventTracker.EventAttributeKey.UNIT_ID.toString() to feedConfig.unitId)
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without a FeedConfig under FEED_CONFIG this cast throws; it must run before
        // injectDependencies, which builds the component from it.
        feedConfig = arguments?.getSerializable(FEED_CONFIG) as FeedConfig
        injectDependencies()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.bz_fragment_feed_bottom_sheet_feed, container, false)

    override fun onFeedInit(profileBannerVisibility: Boolean) {
        feedEventTracker.trackEvent(
            FeedEventTracker.EventType.FEED,
            FeedEventTracker.EventName.PROFILE_BANNER,
            hashMapOf(
                FeedEventTracker.EventAttributeKey.VISIBILITY.toString() to profileBannerVisibility
            )
        )
    }

    override fun onResume() {
        super.onResume()
        toolbarHolder?.let { holder ->
            if (holder is BuzzToolbarHolder) {
                // Badges refresh on each resume, not only when the toolbar is built.
                holder.updateNotificationBadges()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachFeedFragment()
        setupToolbar()

        // Init Event Tracker
        if (savedInstanceState == null) {
            // Runs only on first creation, so a fragment restored from saved state logs no second
            // show event.
            registerActivityEventTracker()
            trackFeedShown()
        }
    }
}
