/*
 * Builds a centred 300 by 250 dp container, creates a Mobfox banner for the given id and starts
 * loading it, and later places the loaded banner view inside that container. makeView must run
 * first, because it stores the context that onPause and onResume forward to the SDK. bannerAd is
 * filled only by the load-success callback, so onDestroy releases nothing if no load has
 * succeeded. onResume records a timestamp, and a load failure reports the time elapsed since then
 * to the error listener if that listener is still reachable. The remaining banner events are only
 * logged.
 */
package com.zenvitec.buzzcore.model.adnetwork.banner

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.zenvitec.buzzcore.utils.DrawingUtils
import com.zenvitec.buzzcore.utils.TimeUtils
import com.zenvitec.lib.BuzzLog
import com.mobfox.android.MobfoxSDK
import java.lang.ref.WeakReference

class MobfoxBannerSdk : BannerSdkInterface {
    val TAG: String = MobfoxBannerSdk::class.java.simpleName

    var bannerAd: MobfoxSDK.MFXBanner? = null
    var context: Context? = null
    /**
     * Held weakly, so this object does not keep the listener alive; once it is collected, load
     * failures are reported to no one.
     */
    var wrErrorListener: WeakReference<BannerSdkInterface.ErrorListener>? = null
    /**
     * Stays 0 until onResume runs, so a failure before any resume reports the full current epoch
     * time in milliseconds as the interval.
     */
    var resumedAt: Long = 0

    override fun makeView(context: Context, id: String): View {
        this.context = context
        MobfoxSDK.init(context)

        val adContainer = RelativeLayout(context)
        val layoutParam = RelativeLayout.LayoutParams(
            DrawingUtils.dipToPixel(context, 300F),
            DrawingUtils.dipToPixel(context, 250F)
        )
        layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT)
        adContainer.layoutParams = layoutParam

        // The banner is requested at 300 by 250, the same numbers the container uses in dp before
        // they are converted to pixels.
        val bannerAd = MobfoxSDK.createBanner(
            context,
            300,
            250,
            id,
            object : MobfoxSDK.MFXBannerListener {
                override fun onBannerClicked(mfxBanner: MobfoxSDK.MFXBanner, page: String) {
                    BuzzLog.d(TAG, "onBannerClicked")
                }

                override fun onBannerClosed(mfxBanner: MobfoxSDK.MFXBanner) {
                    BuzzLog.d(TAG, "onBannerClosed")
                }

                override fun onBannerFinished(mfxBanner: MobfoxSDK.MFXBanner) {
                    BuzzLog.d(TAG, "onBannerFinished")
                }

                override fun onBannerLoadFailed(mfxBanner: MobfoxSDK.MFXBanner, error: String) {
                    wrErrorListener?.get()?.let { errorListener ->
                        val resumedAt = this@MobfoxBannerSdk.resumedAt
                        val currentTime = TimeUtils.getCurrentTimeMillis()
                        // Clamped so the reported interval is never negative, for example when
                        // resumedAt is later than the current clock reading.
                        val timeInterval = Math.max(currentTime - resumedAt, 0L)
                        errorListener.onError(
                            BannerLoadFailedException(
                                "Mobfox",
                                timeInterval
                            )
                        )
                    }
                }

                override fun onBannerLoaded(mfxBanner: MobfoxSDK.MFXBanner) {
                    BuzzLog.d(TAG, "onBannerLoaded")
                    // Kept so that onDestroy can release this banner; it replaces any banner
                    // stored by an earlier load.
                    this@MobfoxBannerSdk.bannerAd = mfxBanner
                    MobfoxSDK.addBannerViewTo(mfxBanner, adContainer)
                }

                override fun onBannerShown(mfxBanner: MobfoxSDK.MFXBanner) {
                    BuzzLog.d(TAG, "onBannerShown")
                }
            })
        MobfoxSDK.setBannerRefresh(bannerAd, 0)
        MobfoxSDK.loadBanner(bannerAd)

        return adContainer
    }

    override fun getBackgroundColor(): String {
        return "#0f2528"
    }

    override fun onDestroy() {
        BuzzLog.d(TAG, "onDestory")
        bannerAd?.let {
            MobfoxSDK.releaseBanner(it)
        }
    }

    override fun onPause() {
        BuzzLog.d(TAG, "onPause")
        context?.let {
            MobfoxSDK.onPause(it)
        }
    }

    override fun onResume() {
        BuzzLog.d(TAG, "onResume")
        context?.let {
            MobfoxSDK.onResume(it)
        }

        this.resumedAt = TimeUtils.getCurrentTimeMillis()
    }

    override fun setErrorListener(errorListener: BannerSdkInterface.ErrorListener) {
        this.wrErrorListener = WeakReference(errorListener)
    }
}
