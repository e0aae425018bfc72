/*
 * An Activity styled as an interstitial dialog that asks FeedInterstitialPresenter for one ad and
 * renders it either as a native ad or through an SdkRenderer. onCreate reads the unit id, launcher
 * and exit flag from the intent, wires the close handlers, then calls show(), which makes the
 * progress bar visible and triggers presenter.load(). The presenter answers through the View
 * methods (showAd, showError, showLoading, hideLoading). Every close path first asks
 * presenter.canCloseDialog(), and the result code tells the caller whether the user confirmed
 * leaving: RESULT_OK for leaving, RESULT_CANCELED otherwise.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.zenvitec.adnadloader.AdnViewBinder
import com.zenvitec.adnadloader.SdkAdClickListener
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.buzzad.benefit.presentation.ZenvitecTheme
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.view.ViewGroup
import java.util.Locale

internal class FeedInterstitialDialog : AppCompatActivity(),
    FeedInterstitialContract.View {
    private lateinit var unitId: String

    private lateinit var launcher: Launcher

    /**
     * Built as a property initializer, so it exists before onCreate runs. It receives this
     * Activity as its view before any layout is set.
     */
    private val presenter: FeedInterstitialPresenter =
        FeedInterstitialPresenter(this)

    /**
     * Chooses between the exit layout (close and stay buttons) and the plain close icon. It also
     * decides which result code the back key produces. It defaults to true when the extra is
     * absent.
     */
    private var exitAd: Boolean = true

    /**
     * Intent extra keys the caller must use when starting this Activity.
     */
    companion object {
        const val KEY_LAUNCHER =
            "com.zenvitec.buzzad.benefit.presentation.feed.adninterstitial.FeedInterstitialDialog.launcher"
        const val KEY_UNIT_ID =
            "com.zenvitec.buzzad.benefit.presentation.feed.adninterstitial.FeedInterstitialDialog.unitId"
        const val KEY_IS_EXIT_AD =
            "com.zenvitec.buzzad.benefit.presentation.feed.adninterstitial.FeedInterstitialDialog.isExitAd"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bz_feed_exit_interstitial_dialog)

        // A missing unit id becomes an empty string instead of failing here.
        unitId = intent.getStringExtra(KEY_UNIT_ID) ?: ""
        // Falls back to the global BuzzAdBenefitBase launcher when the intent carries none. The
        // cast throws if the extra holds some other Serializable type.
        launcher = (intent.getSerializableExtra(KEY_LAUNCHER) ?: BuzzAdBenefitBase.getInstance().launcher) as Launcher
        exitAd = intent.getBooleanExtra(KEY_IS_EXIT_AD, true)

        // Runs after setContentView, because the view properties below look views up in the
        // inflated layout. Tinting before show() means the bar is already colored when it becomes
        // visible.
        bindClickListeners()
        tintProgressBar()
        if (exitAd) {
            exitContainer.visibility = View.VISIBLE
            closeIcon.visibility = View.GONE
        } else {
            exitContainer.visibility = View.GONE
            closeIcon.visibility = View.VISIBLE
        }
        // Must precede show(), because show() immediately calls presenter.load().
        presenter.init(unitId, launcher)

        show()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Picks the CTA label by priority. A clicked, unfinished action-type ad shows the
     * "participating" text. A rewarded ad that has been participated shows "done". Otherwise the
     * label is the available reward plus the call to action; for example, 1500 with "Install"
     * gives "+1,500 Install", and Locale.US fixes the comma grouping. With no reward it is the
     * bare call to action.
     */
    private fun updateCtaText(nativeAd: com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd){
        val ad = nativeAd.ad
        val callToAction = ad.callToAction
        val currentReward = nativeAd.availableReward
        val containsReward = nativeAd.ad.reward > 0
        val participated = nativeAd.isParticipated
        val clicked = nativeAd.isClicked
        val isActionType = nativeAd.ad.isActionType

        //참여형 광고 업데이트
        if(clicked && isActionType && !participated){
            ctaTextView.text = getString(com.zenvitec.buzzad.benefit.nativead.R.string.bz_action_ad_participating)
        }
        //참여형 광고 완료
        else if(containsReward && participated) {
            ctaTextView.text = getString(com.zenvitec.buzzad.benefit.nativead.R.string.bz_cta_done)
        }
        // 참여/클릭형 광고
        else{
            if (currentReward > 0) {
                ctaTextView.text = String.format(Locale.US, "+%,d $callToAction", currentReward)
            } else {
                ctaTextView.text = callToAction
            }
        }
    }
    /**
     * Native path: a fresh MediaView replaces whatever the container held, so only one creative is
     * shown. The text views, icon and CTA are filled from the ad, and all of them are registered
     * as clickable.
     */
    override fun showAd(nativeAd: com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd) {
        val ad = nativeAd.ad
        val mediaView = MediaView(getInterstitialContext())
        mediaView.setCreative(ad.creative)

        mediaViewContainer.removeAllViews()
        mediaViewContainer.addView(mediaView)
        titleTextView.text = ad.title
        descriptionTextView.text = ad.description
        val loader = BuzzImageLoader(mediaView.context)
        loader.displayImage(ad.iconUrl, iconView)
        updateCtaText(nativeAd)

        nativeAdView.setMediaView(mediaView)
        nativeAdView.setClickableViews(
            listOf(mediaView, titleTextView, descriptionTextView, iconView, ctaTextView)
        )
        nativeAdView.setNativeAd(nativeAd)
        // Only click and participation events change what the CTA should say, so only those two
        // refresh it. The other callbacks are left empty.
        nativeAdView.addOnNativeAdEventListener(object: NativeAdView.OnNativeAdEventListener{
            override fun onImpressed(
                nativeAdView: NativeAdView,
                nativeAd: com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd,
            ) {
            }

            override fun onClicked(
                nativeAdView: NativeAdView,
                nativeAd: com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd,
            ) {
                updateCtaText(nativeAd)
            }

            override fun onRewardRequested(
                nativeAdView: NativeAdView,
                nativeAd: com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd,
            ) {
            }

            override fun onRewarded(
                nativeAdView: NativeAdView,
                nativeAd: com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd,
                nativeAdRewardResult: RewardResult,
            ) {
            }

            override fun onParticipated(
                nativeAdView: NativeAdView,
                nativeAd: com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd,
            ) {
                updateCtaText(nativeAd)
            }
        })

        // Swaps the spinner or error state for the filled ad layout.
        errorLayout.visibility = View.GONE
        adLayout.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    /**
     * SDK path: the binder maps this layout's views onto the renderer's slots. Clicks are
     * forwarded to the presenter together with the Ad, since the renderer owns the click handling.
     */
    override fun showAd(sdkRenderer: SdkRenderer, ad: Ad) {
        sdkRenderer.render(
            AdnViewBinder.Builder(nativeAdView, descriptionTextView, mediaViewContainer)
                .setProfileIconView(iconView)
                .setProfileNameTextView(titleTextView)
                .setCtaView(ctaViewContainer)
                .setSponsoredLayout(sponsoredLayout)
                .setSdkAdClickListener(object: SdkAdClickListener{
                    override fun onAdClicked(view: View) {
                        presenter.onClicked(ad)
                    }
                })
                .build(),
            BuzzImageLoader(this)
        )
        ctaTextView.text = ad.callToAction
        // Colors the CTA with the theme's primary color, resolved against baseContext.
        ctaTextView.setTextColor(ZenvitecTheme().getZenvitecColorPrimary(baseContext))

        errorLayout.visibility = View.GONE
        adLayout.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }


    /**
     * Shows the error layout and hides the ad layout. The progress bar's visibility is left as it
     * is.
     */
    override fun showLoading() {
        adLayout.visibility = View.GONE
        errorLayout.visibility = View.VISIBLE
    }

    /**
     * setTint is used from API 21 on. Older devices get the same color through a SRC_IN color
     * filter, whose deprecation warning is suppressed.
     */
    @Suppress("DEPRECATION")
    private fun tintProgressBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.indeterminateDrawable.setTint(
                ContextCompat.getColor(
                    this,
                    R.color.bzv_gray_darker
                )
            )
        } else {
            progressBar.indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.bzv_gray_darker
                ), PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * Replaces the media placeholder with the error image, then shows only the error layout.
     */
    override fun showError() {
        mediaImagePlaceHolder.setImageResource(R.drawable.bz_error_creative_state)

        errorLayout.visibility = View.VISIBLE
        adLayout.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    override fun hideLoading() {
        errorLayout.visibility = View.GONE
        adLayout.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    /**
     * Returns the root container, which is also a tap target for closing without reward.
     */
    override fun getInterstitialView(): View {
        return container
    }

    override fun getInterstitialContext(): Context {
        return this
    }

    /**
     * super is never called, so back does nothing while the presenter forbids closing. On an exit
     * ad, back counts as confirming the exit (RESULT_OK).
     */
    override fun onBackPressed() {
        if(canCloseDialog()){
            if(exitAd) closeWithReward()
            else closeWithoutReward()
        }
    }

    private fun closeWithReward() {
        setResult(RESULT_OK)
        finish()
    }

    private fun closeWithoutReward() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Confirming through the close button yields RESULT_OK. The stay button, a tap on the
     * background container and the close icon all yield RESULT_CANCELED. Each path is gated by
     * canCloseDialog().
     */
    private fun bindClickListeners() {
        closeButton.setOnClickListener {
            if(canCloseDialog()) closeWithReward()
        }

        stayButton.setOnClickListener {
            if(canCloseDialog()) closeWithoutReward()
        }

        container.setOnClickListener {
            if(canCloseDialog()) closeWithoutReward()
        }

        closeIcon.setOnClickListener {
            if(canCloseDialog()) closeWithoutReward()
        }
    }

    fun isInitialized(): Boolean {
        return presenter.isInitialized()
    }

    /**
     * Shows the spinner before loading so it is visible until a showAd, showError or hideLoading
     * callback hides it.
     */
    fun show() {
        progressBar.visibility = View.VISIBLE
        presenter.load()
    }

    fun canCloseDialog(): Boolean {
        return presenter.canCloseDialog()
    }
}

/**
 * Each of these properties calls findViewById on every access with no caching. They are usable
 * only after setContentView, and an id missing from the layout fails at the point of access.
 */
private val FeedInterstitialDialog.adLayout: View
    get() = findViewById(R.id.adLayout)

private val FeedInterstitialDialog.closeIcon: View
    get() = findViewById(R.id.closeIcon)

private val FeedInterstitialDialog.ctaTextView: TextView
    get() = findViewById(R.id.ctaTextView)

private val FeedInterstitialDialog.ctaViewContainer: ViewGroup
    get() = findViewById(R.id.ctaViewContainer)

private val FeedInterstitialDialog.descriptionTextView: TextView
    get() = findViewById(R.id.descriptionTextView)

private val FeedInterstitialDialog.errorLayout: View
    get() = findViewById(R.id.errorLayout)

private val FeedInterstitialDialog.exitContainer: View
    get() = findViewById(R.id.exitContainer)

private val FeedInterstitialDialog.iconView: ImageView
    get() = findViewById(R.id.iconView)

private val FeedInterstitialDialog.mediaViewContainer: ViewGroup
    get() = findViewById(R.id.mediaViewContainer)

private val FeedInterstitialDialog.nativeAdView: NativeAdView
    get() = findViewById(R.id.nativeAdView)

private val FeedInterstitialDialog.progressBar: ProgressBar
    get() = findViewById(R.id.progressBar)

private val FeedInterstitialDialog.sponsoredLayout: ViewGroup
    get() = findViewById(R.id.sponsoredLayout)

private val FeedInterstitialDialog.stayButton: View
    get() = findViewById(R.id.stayButton)

private val FeedInterstitialDialog.closeButton: View
    get() = findViewById(R.id.closeButton)

private val FeedInterstitialDialog.titleTextView: TextView
    get() = findViewById(R.id.titleTextView)

private val FeedInterstitialDialog.mediaImagePlaceHolder: ImageView
    get() = findViewById(R.id.mediaImagePlaceHolder)

private val FeedInterstitialDialog.container: View
    get() = findViewById(R.id.container)
