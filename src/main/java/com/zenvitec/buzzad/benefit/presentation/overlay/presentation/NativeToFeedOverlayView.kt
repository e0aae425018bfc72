/*
 * Shows an overlay, hidden at first, that invites the user into the feed and is tied to whichever
 * native ad is set on it. Setting an ad with a new unit id injects the view model and unit id for
 * that unit. It then subscribes to the view model's reward-amount stream and wires the click that
 * opens the feed. Each time the window gains focus and the view model allows the overlay, a reward
 * amount is fetched; its emission fills the texts and badge, fades the overlay in and records the
 * show time. Losing focus, or being refused, cancels pending fetches and hides the overlay.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.presentation

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvitec.buzzad.benefit.nativead.R
import com.zenvitec.buzzad.benefit.presentation.ZenvitecTheme
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponentProvider
import com.zenvitec.buzzad.benefit.presentation.di.NativeUnitId
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.presentation.navigation.NavigateCommand
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import javax.inject.Inject

class NativeToFeedOverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    @Inject
    internal lateinit var viewModel: NativeToFeedOverlayViewModel

    @Inject
    @NativeUnitId
    internal lateinit var nativeUnitId: String

    /**
     * Stays null unless injection supplies it, in which case navigateToFeed does nothing.
     */
    @set:Inject
    internal var navigateToFeedCommand: NavigateCommand? = null

    /**
     * Holds only the subscription to the view model's reward stream; subscribeBaseRewardAmount
     * clears it before subscribing again, so at most one subscription is live.
     */
    private val disposables = CompositeDisposable()

    /**
     * Last ad passed to updateNativeAd, null included; its unit id decides whether to inject
     * again, and it is checked on each focus change.
     */
    private var nativeAd: NativeAd? = null

    init {
        inflate(context, R.layout.bzv_view_native_to_feed_overlay, this)
        applyPopIconBackground()
        // Starts hidden; only an emission from the reward stream makes it visible.
        visibility = GONE
    }

    fun updateNativeAd(nativeAd: NativeAd?) {
        nativeAd?.let {
            // Injection and subscription run only when the unit id changes: ads from unit A then A
            // again inject once, and a later ad from unit B injects again.
            if (it.unitId != this.nativeAd?.unitId) {
                injectDependencies(it.unitId)
                setupClickListener()
            }
        }.also {
            // Runs whether or not the block above ran, so a null ad is stored too and later focus
            // checks pass null to the view model.
            this.nativeAd = nativeAd
        }
    }

    private fun injectDependencies(unitId: String) {
        (Injection.providerMap["BuzzAdBenefit"] as NativeComponentProvider)
            .getNativeComponent(unitId)
            .inject(this)
    }

    private fun applyPopIconBackground() {
        findViewById<FrameLayout>(R.id.nativeToFeedOverlayPopIconLayout).background =
            createOvalDrawable(
                ZenvitecTheme().getZenvitecColorPrimary(context)
            )
    }

    private fun createOvalDrawable(color: Int): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(color)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Focus can change before any ad is set, while the lateinit view model is still unset;
        // reading it then would throw.
        if (!this::viewModel.isInitialized) return

        // The fetched amount reaches the overlay through the subscription made in
        // subscribeBaseRewardAmount, not through a return value here.
        if (hasWindowFocus && viewModel.canUseNativeToFeedOverlay(nativeAd)) {
            viewModel.updateBaseRewardAmount()
        } else {
            // Cancels any fetch still in flight, so a late result cannot show the overlay after it
            // has been hidden.
            viewModel.clear()
            hideOverlay()
        }
    }

    private fun hideOverlay() {
        // Fades out only when the overlay was shown, so hiding an already hidden overlay plays no
        // animation.
        if (visibility == VISIBLE) {
            startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.zenvitec_fade_out_medium
                )
            )
        }
        visibility = GONE
    }

    private fun subscribeBaseRewardAmount() {
        disposables.clear()
        // The subject delivers only values sent after this subscription, so a fetch that emitted
        // before it is missed.
        viewModel.baseRewardAmount
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showOverlay(it)
                // Runs for every emission, including the 0 sent when a fetch fails.
                viewModel.updateLastShownTimestamp()
            }, ErrorLogConsumer)
            .addTo(disposables)
    }

    private fun showOverlay(baseRewardAmount: Int) {
        updateAssistiveText(baseRewardAmount)
        updateEmphasizedText(baseRewardAmount)
        updateNotificationBadge(baseRewardAmount)

        // Raises the overlay above its siblings in the parent before it becomes visible.
        bringToFront()
        visibility = VISIBLE
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.zenvitec_fade_in_medium))
        // The badge state is read back from the views just updated, so it reflects this amount.
        viewModel.trackShowEvent(hasNotificationBadge())
    }

    private fun hasNotificationBadge(): Boolean {
        return with(findViewById<FrameLayout>(R.id.nativeToFeedOverlayNotificationBadge)) {
            // True only when the badge frame is visible and its text is not blank, which after
            // updateNotificationBadge means an amount above 0.
            visibility == VISIBLE &&
                    this@NativeToFeedOverlayView.findViewById<TextView>(R.id.nativeToFeedOverlayNotificationBadgeText).text.isNotBlank()
        }
    }

    private fun updateAssistiveText(baseRewardAmount: Int) {
        findViewById<TextView>(R.id.nativeToFeedOverlayAssistiveText).text = when {
            // An amount of 0 or less, including the 0 sent on a failed fetch, gets the plain text.
            baseRewardAmount > 0 -> resources.getString(R.string.bzv_native_to_feed_overlay_with_base_reward_assistive_text)
            else -> resources.getString(R.string.bzv_native_to_feed_overlay_assistive_text)
        }
    }

    private fun updateEmphasizedText(baseRewardAmount: Int) {
        findViewById<TextView>(R.id.nativeToFeedOverlayEmphasizedText).text = when {
            // Locale.ROOT formats the number with ASCII digits whatever the device locale is.
            baseRewardAmount > 0 -> resources.getString(R.string.bzv_native_to_feed_overlay_with_base_reward_emphasized_text)
                .format(Locale.ROOT, baseRewardAmount)
            else -> resources.getString(R.string.bzv_native_to_feed_overlay_emphasized_text)
        }
    }

    private fun updateNotificationBadge(baseRewardAmount: Int) {
        findViewById<FrameLayout>(R.id.nativeToFeedOverlayNotificationBadge).apply {
            visibility = when {
                baseRewardAmount > 0 -> VISIBLE
                else -> GONE
            }
        }

        findViewById<TextView>(R.id.nativeToFeedOverlayNotificationBadgeText).text =
            when {
                // Caps the badge text: an amount of 15 gives the max text formatted with 9, while
                // 3 gives "3"; at 0 the text is "0" but the frame is hidden.
                baseRewardAmount > MAX_BASE_REWARD_AMOUNT_TEXT -> resources.getString(R.string.bzv_native_to_feed_overlay_notification_badge_max_text)
                    .format(Locale.ROOT, MAX_BASE_REWARD_AMOUNT_TEXT)
                else -> baseRewardAmount.toString()
            }
    }

    private fun setupClickListener() {
        // Called after each injection, so the subscription targets the newly injected view model.
        subscribeBaseRewardAmount()
        findViewById<View>(R.id.nativeToFeedOverlayRippleView).setOnClickListener {
            viewModel.trackClickEvent(hasNotificationBadge())
            navigateToFeed()
        }
    }

    private fun navigateToFeed() {
        // Does nothing when no command was injected.
        navigateToFeedCommand?.apply {
            setEntryPoint(
                EntryPoint(
                    EntryPoint.Type.NATIVE_TO_FEED_OVERLAY,
                    nativeUnitId,
                )
            )
            execute(context)
        }
    }

    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            // Failures are only logged at debug level, and the overlay is left as it is.
            BuzzLog.d(NativeToFeedOverlayView::class.java.simpleName, throwable)
        }
    }

    companion object {
        /**
         * Largest amount shown as plain digits on the badge.
         */
        private const val MAX_BASE_REWARD_AMOUNT_TEXT = 9
    }
}
