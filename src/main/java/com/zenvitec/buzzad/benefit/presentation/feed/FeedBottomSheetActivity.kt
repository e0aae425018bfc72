/*
 * Shows a feed bottom sheet over an otherwise empty activity and finishes the activity when that
 * flow ends. The FeedConfig comes from the launching URI's unit_id or from an intent extra. With
 * that config it injects dependencies, then shows FeedBottomSheetDialogFragment. From there a
 * shared FeedViewModel drives everything: observers react to the feed fragment being destroyed by
 * finishing or by loading an exit interstitial, show a native or SDK interstitial dialog once one
 * loads, finish on load failure, and mirror isProcessing onto a progress bar. Injection must run
 * before viewModel is first read, because its lazy initializer needs feedViewModelFactory.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedNativeAdBottomSheetDialog
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedSdkAdBottomSheetDialog
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog
import android.widget.ProgressBar
import javax.inject.Inject

class FeedBottomSheetActivity : AppCompatActivity() {
    @Inject
    lateinit var authManager: AuthManager
    @Inject
    lateinit var feedViewModelFactory: FeedViewModelFactory
    /**
     * Assigned in onCreate just before injection. On the no-config path it is never set, but that
     * path finishes without registering the observers that read it.
     */
    lateinit var feedConfig: FeedConfig

    /**
     * Lazy, so the provider is built on first access, which comes after inject() has set
     * feedViewModelFactory. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private val viewModel: FeedViewModel by lazy {
        ViewModelProvider(
            this,
            feedViewModelFactory
        ).get(FeedViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bz_activity_empty)
        // A "unit_id" query parameter in the launching URI takes precedence over the config extra
        val unitConfig = intent.data?.getQueryParameter("unit_id")?.let {
            // If the URI has no unit_id, or this lookup returns null, the elvis falls back to the
            // serialized extra. If both are absent, the activity logs and finishes.
            BuzzAdBenefitBase.getInstance().config.getUnitConfig(it, FeedConfig::class.java)
        } ?: intent.getSerializableExtra(EXTRA_FEED_CONFIG) as FeedConfig?
        if (unitConfig != null) {
            feedConfig = unitConfig
            // Looks up the component provider registered under the "BuzzAdBenefit" key. If nothing
            // is registered, startup fails fast rather than running without dependencies.
            val feedComponentProvider =
                Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?
                    ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
            feedComponentProvider.getFeedComponent(feedConfig).inject(this)
            observeViewModel()
            tintProgressBar()
            // Only on a fresh start. After recreation the FragmentManager restores the existing
            // dialog, so showing again here would stack a second sheet.
            if (savedInstanceState == null) {
                showBottomSheet(feedConfig)
            }
        } else {
            BuzzLog.e(
                FeedBottomSheetActivity::class.java.name,
                "FeedConfig should be set for FeedBottomSheetActivity."
            )
            finish()
        }
    }

    override fun onBackPressed() {
        // Back is ignored unless isProcessing is exactly false. A null value (nothing posted yet)
        // also blocks it, because null == false is false.
        if (viewModel.isProcessing.value == false) {
            super.onBackPressed()
        }
    }

    private fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    private fun loadExitInterstitialAd() {
        // The !! is reached only from the destroyed-fragment observer, after it has checked that
        // the ID is not null or empty.
        viewModel.loadInterstitialAd(this, feedConfig.exitInterstitialUnitId!!)
    }

    private fun observeViewModel() {
        // true means the feed closed: load the exit interstitial if one is configured, otherwise
        // finish. Any false value finishes immediately.
        viewModel.isFeedFragmentDestroyed.observe(this, Observer { isFeedFragmentDestroyed ->
            if (isFeedFragmentDestroyed) {
                if (feedConfig.exitInterstitialUnitId.isNullOrEmpty()) {
                    finish()
                } else {
                    loadExitInterstitialAd()
                }
            } else {
                finish()
            }
        })
        viewModel.isInterstitialAdLoadFailure.observe(this, Observer { isInterstitialAdLoadFailure ->
            if (isInterstitialAdLoadFailure) {
                finish()
            }
        })
        viewModel.isInterstitialNativeAdLoaded.observe(
            this,
            Observer { isInterstitialNativeAdLoaded ->
                if (isInterstitialNativeAdLoaded) {
                    // Skips showing when a dialog with this tag already exists, so a re-delivered
                    // true (for example after recreation) does not open a duplicate. The tag
                    // matches the one used in showInterstitialDialog.
                    val existingInterstitialDialog =
                        supportFragmentManager.findFragmentByTag("com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog")
                    if (existingInterstitialDialog == null) {
                        showInterstitialDialog(FeedNativeAdBottomSheetDialog())
                    }
                }
            })
        viewModel.isInterstitialSdkAdLoaded.observe(this, Observer { isSdkAdLoaded ->
            if (isSdkAdLoaded) {
                val existingInterstitialDialog =
                    supportFragmentManager.findFragmentByTag("com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog")
                if (existingInterstitialDialog == null) {
                    showInterstitialDialog(FeedSdkAdBottomSheetDialog())
                }
            }
        })
        viewModel.isProcessing.observe(this, Observer { isProcessing ->
            if (isProcessing) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        })
    }

    private fun showBottomSheet(feedConfig: FeedConfig) {
        FeedBottomSheetDialogFragment().also { feedDialog ->
            val bundle = Bundle()
            // The entry point is nested one level down: it is read from the EXTRA_BUNDLE bundle,
            // not from the intent itself. It becomes null if either is missing.
            bundle.putSerializable(
                "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment.FEED_CONFIG",
                feedConfig
            )
            bundle.putParcelable(
                "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment.ENTRY_POINT",
                intent.getBundleExtra(EXTRA_BUNDLE)
                    ?.getParcelable<EntryPoint>(EXTRA_ENTRY_POINT)
            )
            feedDialog.arguments = bundle
        }.show(supportFragmentManager, "com.zenvitec.buzzad.benefit.presentation.feed.BottomSheetFeedFragment")
    }

    private fun showInterstitialDialog(dialogFragment: DialogFragment) {
        val interstitialDialog = dialogFragment.apply {
            val bundle = Bundle()
            // Marks the dialog as the exit interstitial and passes the feed's own unitId as its
            // unit ID.
            bundle.putBoolean("com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog.IS_EXIT", true)
            bundle.putString(
                "com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog.UNIT_ID",
                feedConfig.unitId
            )
            arguments = bundle
        }
        // This tag is the one the interstitial observers search for to avoid showing twice.
        interstitialDialog.show(
            supportFragmentManager,
            "com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog"
        )
    }

    private fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    private fun tintProgressBar() {
        // setTint needs API 21. Older versions get the same colour through a SRC_IN colour filter
        // on the indeterminate drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.indeterminateDrawable.setTint(
                ContextCompat.getColor(
                    this@FeedBottomSheetActivity,
                    R.color.bzv_gray_darker
                )
            )
        } else {
            progressBar.indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(
                    this@FeedBottomSheetActivity,
                    R.color.bzv_gray_darker
                ), PorterDuff.Mode.SRC_IN
            )
        }
    }

    companion object {
        /**
         * Intent extra keys. EXTRA_ENTRY_POINT is looked up inside the EXTRA_BUNDLE bundle rather
         * than directly on the intent.
         */
        const val EXTRA_BUNDLE =
            "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_BUNDLE"
        const val EXTRA_ENTRY_POINT =
            "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_ENTRY_POINT"
        const val EXTRA_FEED_CONFIG =
            "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_FEED_CONFIG"
    }
}

/**
 * Calls findViewById on every access and caches nothing. It only works after setContentView has
 * inflated a layout containing R.id.progressBar.
 */
private val FeedBottomSheetActivity.progressBar: ProgressBar
    get() = findViewById(R.id.progressBar)
