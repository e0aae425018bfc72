/*
 * Hosts the feed's exit interstitial layout in a bottom sheet that opens fully expanded. onCreate
 * reads the unit id and the exit flag from the fragment arguments. It then injects
 * feedViewModelFactory through the feed component provider registered in Injection. The
 * FeedViewModel is created lazily from that factory and scoped to the activity. When the exit flag
 * is set, both dismiss and cancel also finish the hosting activity.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import javax.inject.Inject

open class FeedInterstitialAdBottomSheetDialog : BottomSheetDialogFragment() {

    @Inject
    lateinit var feedViewModelFactory: FeedViewModelFactory

    /**
     * Scoped to the activity, so this fragment shares one FeedViewModel with it; the lazy delegate
     * waits until the factory has been injected in onCreate.
     */
    protected val viewModel: FeedViewModel by lazy {
        ViewModelProvider(requireActivity(), feedViewModelFactory).get(FeedViewModel::class.java)
    }

    // True if it would finish the activity after its dismissal
    private var isExit = false

    private fun setupBottomSheet(bottomSheet: View) {
        val bottomSheetBehavior = BottomSheetBehavior.from<View>(bottomSheet)

        // With skipCollapsed, dragging the sheet down hides it instead of stopping at the
        // collapsed height.
        bottomSheetBehavior.skipCollapsed = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun dismiss() {
        super.dismiss()

        // dismiss and onCancel both check the flag, so closing the sheet in code or cancelling it
        // by the user ends the activity the same way.
        if (isExit) {
            activity?.finish()
        }
    }

    override fun getTheme(): Int {
        return R.style.Theme_Zenvitec_BottomSheetDialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        if (isExit) {
            activity?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An empty or missing unit id is logged and the dialog is dismissed.
        val unitId = arguments?.getString(UNIT_ID).also {
            if (it.isNullOrEmpty()) {
                BuzzLog.e(TAG, "Unit ID should be set for FeedActivity.")

                dismiss()
            }
        }

        (Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?)?.also {
            // The provider must be registered under "BuzzAdBenefit"; if it is not,
            // IllegalStateException is thrown.
            it.getFeedComponent(requireContext(), unitId!!).inject(this)
        } ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")

        // Without arguments or without the key, the dialog does not finish the activity.
        isExit = arguments?.getBoolean(IS_EXIT, false) ?: false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = BottomSheetDialog(requireContext(), theme)

        // The bottom sheet view exists only after the dialog is shown, so its behavior is
        // configured in the show listener.
        dialog.setOnShowListener { dialogInterface ->
            val d = dialogInterface as BottomSheetDialog

            d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.also {
                setupBottomSheet(it)
            }
        }

        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
                R.layout.bz_feed_exit_interstitial_bottomsheet, container, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG: String = "com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog"

        /**
         * Both argument keys take the fully qualified class name as a prefix, so they stay
         * distinct from other keys in the same Bundle.
         */
        const val UNIT_ID = TAG + ".UNIT_ID"
        const val IS_EXIT = TAG + ".IS_EXIT"
    }
}
