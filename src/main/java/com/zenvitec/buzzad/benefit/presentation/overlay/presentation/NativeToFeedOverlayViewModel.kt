/*
 * Gives the overlay view its decision to show, a stream of reward amounts and event tracking.
 * updateBaseRewardAmount fetches the feed base reward on an IO thread, maps it to its amount and
 * pushes it into a subject the view subscribes to. Any failure, including a missing feed unit id
 * or an incomplete user profile, is pushed as 0 instead. Fetch subscriptions collect in one
 * composite that clear cancels.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.presentation

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.models.BaseReward
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.di.FeedUnitId
import com.zenvitec.buzzad.benefit.presentation.bi.NativeEventTracker
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.overlay.domain.NativeToFeedOverlayUseCase
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class NativeToFeedOverlayViewModel @Inject constructor(
    private val nativeToFeedOverlayUseCase: NativeToFeedOverlayUseCase,
    private val baseRewardUseCase: BaseRewardUseCase,
    private val nativeEventTracker: NativeEventTracker,
    @FeedUnitId private val feedUnitId: String?,
    buzzAdBenefitCore: BuzzAdBenefitCore,
) {

    /**
     * Only values are ever sent to it, never an error, so the view's subscription survives failed
     * fetches; onError would end the subject for good.
     */
    private val _baseRewardAmount = PublishSubject.create<Int>()
    val baseRewardAmount: PublishSubject<Int>
        get() = _baseRewardAmount

    private val disposables = CompositeDisposable()
    /**
     * Read once at construction and reused for every fetch.
     */
    private val userProfile: UserProfile = buzzAdBenefitCore.userProfile

    fun canUseNativeToFeedOverlay(nativeAd: NativeAd?) =
        nativeToFeedOverlayUseCase.canUseNativeToFeedOverlay(nativeAd)

    fun clear() {
        disposables.clear()
    }

    /**
     * The attribute records whether the overlay showed its reward badge, as computed by the view.
     */
    fun trackClickEvent(isBaseRewardUIVisible: Boolean) {
        nativeEventTracker.trackEvent(
            NativeEventTracker.EventType.NATIVE_TO_FEED_OVERLAY_CLICK,
            NativeEventTracker.EventName.FEED_ENTRY,
            mapOf(Pair(NativeEventTracker.EventAttributeKey.WITH_BASE_REWARD.toString(), isBaseRewardUIVisible))
        )
    }

    fun trackShowEvent(isBaseRewardUIVisible: Boolean) {
        nativeEventTracker.trackEvent(
            NativeEventTracker.EventType.NATIVE_TO_FEED_OVERLAY_SHOW,
            NativeEventTracker.EventName.FEED_ENTRY,
            mapOf(Pair(NativeEventTracker.EventAttributeKey.WITH_BASE_REWARD.toString(), isBaseRewardUIVisible))
        )
    }

    /**
     * Each call adds a new subscription; earlier ones stay until they finish or clear is called,
     * so two quick calls can emit twice.
     */
    fun updateBaseRewardAmount() {
        fetchBaseRewardAmount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ baseRewardAmount ->
                _baseRewardAmount.onNext(baseRewardAmount)
            }, { throwable ->
                BuzzLog.d(
                    NativeToFeedOverlayViewModel::class.java.simpleName, throwable
                )
                // Failure becomes 0, so the view still shows the overlay, with its plain texts and
                // no badge.
                _baseRewardAmount.onNext(0)
            })
            .addTo(disposables)
    }

    private fun fetchBaseRewardAmount(): Single<Int> {
        // The checks here keep the !! below from throwing, since both ids are known to be
        // non-null; the device id is passed without a check.
        return if (feedUnitId != null && isUserProfileValid(userProfile)) {
            baseRewardUseCase.fetchFeedBaseReward(
                userProfile.userId!!,
                userProfile.adId!!,
                userProfile.userDeviceId,
                feedUnitId,
            ).map(BaseRewardAmountMapper)
        } else {
            // updateBaseRewardAmount turns this into an emission of 0.
            Single.error(Throwable("Cannot fetch base reward amount"))
        }
    }

    fun updateLastShownTimestamp() {
        nativeToFeedOverlayUseCase.updateLastShownTimestamp()
    }

    /**
     * A profile that has both ids but has isNotRegistered set still counts as invalid.
     */
    private fun isUserProfileValid(userProfile: UserProfile?) =
        userProfile != null && userProfile.userId != null && userProfile.adId != null && !userProfile.isNotRegistered

    /**
     * Keeps only the amount of the fetched reward.
     */
    private object BaseRewardAmountMapper : Function<BaseReward, Int> {
        override fun apply(t: BaseReward): Int {
            return t.amount
        }
    }

    companion object
}
