/*
 * Sends a video click request and resolves it to a playable VideoItem, using a video cached on the
 * pooled ads as a fallback. The raw click URL is completed with campaign extras, payload, package
 * name and user identifiers, then fetched as a VAST request through VideoEventDispatcher. On
 * success, the response is stored on every pooled ad at the same position. If the network fails,
 * an ad stored there earlier can still satisfy the request. Only a valid VastVideoAd is turned
 * into a VideoItem. Any other result is logged as a debug BI event and reported as an error.
 */
package com.zenvitec.buzzad.benefit.presentation.video.usecase

import android.content.Context
import android.text.TextUtils

import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.core.ad.ClickUrlBuilder
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.models.VastVideoAd
import com.zenvitec.buzzad.benefit.core.models.VideoAd
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdPool
import com.zenvitec.buzzad.benefit.presentation.video.data.mapper.VastVideoItemMapper
import com.zenvitec.buzzad.benefit.presentation.video.exception.VideoNetworkException
import com.zenvitec.buzzvideo.model.VideoItem

import io.reactivex.Single

class RequestClickAndFetchVideoItemUsecase(val context: Context,
                                                    val videoEventDispatcher: VideoEventDispatcher,
                                                    val buzzAdSessionRepository: BuzzAdSessionRepository,
                                                    val nativeAdPool: NativeAdPool) : com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase {

    /**
     * position picks the NativeAdPool slot whose ads share the cached video. The whole flow runs
     * again on each subscription.
     */
    override fun requestClickAndFetchVideoItem(position: Long, rawClickUrl: String, extraJsonString: String, payload: String): Single<VideoItem> {
        return Single.create<VideoItem> { emitter ->

            if (TextUtils.isEmpty(rawClickUrl)) {
                emitter.onError(IllegalStateException("Raw click url is empty"))
                return@create
            }

            // With no user profile, the unit device token is null and the device id falls back to
            // 0.
            val userProfile: UserProfile? = buzzAdSessionRepository.userProfile
            val unitDeviceToken = userProfile?.userId
            val deviceId = userProfile?.userDeviceId ?: 0

            val clickUrl = ClickUrlBuilder(rawClickUrl)
                    .campaignExtra(extraJsonString)
                    .campaignPayload(payload)
                    .packageName(context.packageName)
                    .unitDeviceToken(unitDeviceToken)
                    .deviceId(deviceId)
                    .build()

            videoEventDispatcher.fetchVideo(
                    VideoRequest(clickUrl, Creative.Type.VAST),
                    object : VideoRequest.Listener {
                        // hasData makes sure the first ad that holds a cached video decides the
                        // result. Later ads are skipped, so the emitter gets at most one outcome
                        // from the cache.
                        override fun onFailure(errorCode: Int, errorMessage: String?) {
                            var hasData = false
                            nativeAdPool.iterateAds(position.toInt(), object : NativeAdPool.Action {
                                override fun onItem(ad: NativeAd) {
                                    if (hasData) return

                                    if (ad.hasExtra("EXTRA_KEY_VIDEO_AD")) {
                                        val videoAd = ad.getExtra("EXTRA_KEY_VIDEO_AD") as VideoAd
                                        // A cached video that is not a valid VAST ad still sets
                                        // hasData. The request then ends with a cache error, not
                                        // the network error.
                                        if (videoAd is VastVideoAd && videoAd.isValid) {
                                            emitter.onSuccess(VastVideoItemMapper.transform(videoAd))
                                        } else {
                                            // The debug event sends the video's map plus the
                                            // click_url that failed, so both the cache path and
                                            // the network path can be traced.
                                            videoAd.toMap().also {
                                                it["click_url"] = clickUrl
                                                BenefitBI.trackEvent("", "debug", "video_click_cache_err", it)
                                            }
                                            emitter.onError(IllegalStateException("Cached Video Ad is not valid. video: $videoAd"))
                                        }
                                        hasData = true
                                    }
                                }
                            })

                            // The network error is used only when no ad at this position held a
                            // cached video. If errorMessage is null, the exception keeps its
                            // default message.
                            if (!hasData) {
                                errorMessage?.let {
                                    emitter.onError(VideoNetworkException(errorCode, it))
                                } ?: emitter.onError(VideoNetworkException(errorCode))
                            }
                        }

                        override fun onSuccess(videoAd: VideoAd) {
                            // Every ad at this position gets the response, even an invalid one. A
                            // later failed fetch at the same position can then fall back to it.
                            nativeAdPool.iterateAds(position.toInt(), object : NativeAdPool.Action {
                                override fun onItem(ad: NativeAd) {
                                    ad.setExtra("EXTRA_KEY_VIDEO_AD", videoAd)
                                }
                            })

                            // A response that is not valid VAST fails the Single, even though it
                            // was already cached above.
                            if (videoAd is VastVideoAd && videoAd.isValid)
                                emitter.onSuccess(VastVideoItemMapper.transform(videoAd))
                            else {
                                videoAd.toMap().also {
                                    it["click_url"] = clickUrl
                                    BenefitBI.trackEvent("", "debug", "video_click_net_err", it)
                                }
                                emitter.onError(IllegalStateException("Video response is not valid. video: $videoAd"))
                            }
                        }
                    }
            )
        }
    }
}
