/*
 * Hosts the benefit feed inside a full-height bottom sheet dialog. onAttach reads the FeedConfig
 * argument and injects dependencies from the registered feed component. When the dialog is shown,
 * a custom sheet behavior is installed, then the sheet is sized and its peek height set. Once the
 * view exists, the feed child fragment is added and menu clicks from the activity-scoped
 * FeedViewModel open settings, the roulette or the inquiry page. The back key pops child fragments
 * first, and both dismiss and cancel report to the view model.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.settings.SettingsFragment
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.util.InquiryManager
import com.zenvitec.buzzresource.bottomsheet.ZenvitecViewPagerBottomSheetBehavior
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject

class FeedBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "com.zenvitec.buzzad.benefit.presentation.feed.BottomSheetFeedFragment"
        /**
         * Argument key for a Parcelable that is passed unchanged to the feed child fragment; it
         * may be absent, in which case null is passed on.
         */
        const val ENTRY_POINT = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment.ENTRY_POINT"
        const val FEED_CONFIG = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment.FEED_CONFIG"
    }

    @Inject
    lateinit var buzzRoulette: SdkFeedGame
    @Inject
    lateinit var feedViewModelFactory: FeedViewModelFactory
    @Inject
    lateinit var feedEventTracker: FeedEventTracker
    /**
     * Scoped to the activity, so it is shared with other fragments of that activity. It must not
     * be read before injection has set feedViewModelFactory.
     */
    private val feedViewModel by lazy {
        ViewModelProvider(requireActivity(), feedViewModelFactory).get(FeedViewModel::class.java)
    }
    private lateinit var feedConfig: FeedConfig

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (arguments != null && arguments!!.containsKey(FEED_CONFIG)) {
            // The component is looked up under the "BuzzAdBenefit" key. If no provider is
            // registered or it returns no component, injection fails with IllegalStateException.
            // Without the argument, the dialog dismisses itself instead and feedConfig stays
            // unset.
            feedConfig = arguments?.getSerializable(FEED_CONFIG) as FeedConfig
            (Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?)?.getFeedComponent(feedConfig)?.inject(this)
                ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
        } else {
            BuzzLog.e(TAG, "FeedConfig should be set for FeedBottomSheetDialogFragment.")
            dismiss()
        }
    }

    override fun getTheme(): Int = R.style.Theme_Zenvitec_BottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With attachToRoot true and a non-null container, inflate returns the container, not the
        // inflated layout.
        val view = inflater.inflate(R.layout.bz_fragment_feed_bottom_sheet_dialog, container, true)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The feed fragment is placed in R.id.container before menu clicks are observed, so a
        // settings screen added later stacks above it.
        showFeedFragment()
        observeClickedMenu()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        // Runs on each show. If the design_bottom_sheet view cannot be found, the sheet is left
        // unconfigured.
        bottomSheetDialog.setOnShowListener { dialog ->
            val bottomSheet = (dialog as BottomSheetDialog)
                .findViewById(com.google.android.material.R.id.design_bottom_sheet) as View? ?: return@setOnShowListener

            // The order matters: applyPeekHeight gets its behavior via BottomSheetBehavior.from,
            // which reads the layout params, so the replacement behavior must be installed first.
            configureBehavior(bottomSheet, savedInstanceState)
            setSheetFullHeight(bottomSheet)
            applyPeekHeight(bottomSheet)

            // Needed so the new behavior and height in the layout params take effect.
            bottomSheet.requestLayout()
        }

        bottomSheetDialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK && childFragmentManager.backStackEntryCount >= 1) {
                childFragmentManager.popBackStack()
                return@setOnKeyListener true
            }

            return@setOnKeyListener false
        }
        return bottomSheetDialog
    }

    private fun configureBehavior(
        bottomSheet: View,
        savedInstanceState: Bundle?
    ) {
        // A fresh behavior instance replaces the default one on each show.
        val bottomSheetBehavior = ZenvitecViewPagerBottomSheetBehavior<View>()

        // hack: bottomSheet 가 불러와진 상태라면 바로 펼쳐진 상태로 만들어서 진입 애니매이션이 일어나지 않게 한다.
        if (null != savedInstanceState) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }

        // Hideable lets a downward drag reach STATE_HIDDEN, which the callback below turns into
        // dismiss().
        bottomSheetBehavior.setHideable(true)

        // callback: 시트가 닫힐 때 (아래로 내려감), dialog 자체도 닫히게 함.
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        // set our new BottomSheetBehavior to the coordinator layout
        (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams).behavior =
            bottomSheetBehavior
    }

    private fun setSheetFullHeight(
        bottomSheet: View
    ) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    private fun startRoulette() {
        buzzRoulette.start(requireActivity())
        feedEventTracker.trackEvent(FeedEventTracker.EventType.SHOW, FeedEventTracker.EventName.ROULETTE)
    }

    private fun showSettings() {
        val fragment = SettingsFragment.newInstance()
        val bundle = Bundle()
        // The settings screen receives the same FeedConfig this dialog was given and its unit id
        // (the inquiry page's), under its own keys.
        bundle.putSerializable("com.zenvitec.buzzad.benefit.presentation.feed.settings.EXTRA_FEED_CONFIG", feedConfig)
        bundle.putString("com.zenvitec.buzzad.benefit.presentation.feed.settings.EXTRA_UNIT_ID", feedConfig.unitId)
        fragment.arguments = bundle
        // The settings screen is added over the feed fragment rather than replacing it, and goes
        // on the back stack so the back key removes it. commitAllowingStateLoss avoids an
        // exception when a click arrives after state is saved, but that transaction can then be
        // lost.
        childFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.zenvitec_slide_in_from_right_to_left,
                R.anim.zenvitec_slide_out_from_left_to_right,
                R.anim.zenvitec_slide_in_from_right_to_left,
                R.anim.zenvitec_slide_out_from_left_to_right
            )
            .add(requireView().findViewById<FrameLayout>(R.id.container).id, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    private val FEED_FRAGMENT_TAG = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment"

    private fun showFeedFragment() {
        // After recreation, the child manager restores the tagged feed fragment itself, so this
        // check prevents adding a second copy.
        if (childFragmentManager.findFragmentByTag(FEED_FRAGMENT_TAG) == null) {
            val fragment = FeedBottomSheetFeedFragment()
            val bundle = Bundle()
            bundle.putSerializable("com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment.FEED_CONFIG", feedConfig)
            bundle.putParcelable(
                "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment.ENTRY_POINT",
                arguments?.getParcelable(ENTRY_POINT)
            )
            fragment.arguments = bundle

            childFragmentManager.beginTransaction()
                .add(requireView().findViewById<FrameLayout>(R.id.container).id, fragment, FEED_FRAGMENT_TAG)
                .commit()
        }
    }

    private fun observeClickedMenu() {
        // Bound to viewLifecycleOwner, so the observer is removed when the dialog's view is
        // destroyed.
        feedViewModel.clickedMenu.observe(
            viewLifecycleOwner
        ) { handleMenu(it as MenuType) }
    }

    private fun showInquiry() {
        InquiryManager.showInquiryPage(requireActivity(), feedConfig.unitId)
    }

    private fun handleMenu(type: MenuType) {
        when (type) {
            MenuType.SETTINGS -> showSettings()
            MenuType.ROULETTE -> startRoulette()
            MenuType.INQUIRY -> showInquiry()
            else -> {}
        }
    }

    /**
     * A swipe-to-hide comes through here via the sheet callback. A cancel (back with an empty
     * child stack, or a touch outside) reaches onCancel instead, so both paths notify the view
     * model.
     */
    override fun dismiss() {
        super.dismiss()
        feedViewModel.onFeedFragmentDestroyed()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        feedViewModel.onFeedFragmentDestroyed()
    }

    private fun applyPeekHeight(bottomSheet: View) {
        // The show listener can run after the fragment is detached, and requireActivity would then
        // throw.
        if (!isAdded) {
            return
        }
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay?.getMetrics(displayMetrics)
        // Example: a display 1920 px high with density 3 gives 1920 - 300 = 1620 px of peek
        // height.
        bottomSheetBehavior.peekHeight = displayMetrics.heightPixels - dpToPx(100f)
    }

    private fun dpToPx(dp: Float): Int {
        // Uses the system's display density, not the activity's resources.
        val displayMetrics = Resources.getSystem().displayMetrics
        return (dp * displayMetrics.density).toInt()
    }
}
