/*
 * Decides, per ad network, whether its mediation adapter and vendor SDK are both on the classpath
 * and allowed on the running Android version. Each check first looks up a key in
 * POSSIBLE_SDK_FOR_BUILD_VERSION, which is built once from Build.VERSION.SDK_INT when the
 * companion is initialized, and then resolves two classes by name. Any Throwable from that probe,
 * including the Error raised when a referenced class is absent, is logged at debug level and
 * turned into false, so callers get a plain yes or no.
 */
package com.zenvitec.adnadloader

import android.os.Build
import com.zenvitec.lib.BuzzLog
import com.five_corp.ad.FiveAdCustomLayout
import com.igaworks.ssp.part.banner.IgawBannerAd
import com.igaworks.ssp.part.nativead.IgawNativeAd
import com.kakao.adfit.ads.ba.BannerAdView
import com.kakao.adfit.ads.na.AdFitNativeAdView
import com.outbrain.OBSDK.Outbrain

internal class SdkIntegrationChecker {
    /**
     * The && chain short-circuits on the set lookup, so on an excluded API level the classes are
     * never touched; otherwise the adapter's BuildConfig and BannerAdView must both load.
     */
    fun hasAdFitBannerIntegrated(): Boolean {
        return try {
            POSSIBLE_SDK_FOR_BUILD_VERSION.contains(ADFIT_NATIVE) &&
                    Class.forName(com.zenvitec.mediation.adfit.BuildConfig::class.java.name) != null &&
                    Class.forName(BannerAdView::class.java.name) != null
        } catch (e: Throwable) {
            // Throwable rather than Exception is caught because a missing class can surface as
            // NoClassDefFoundError, which is an Error, as well as ClassNotFoundException.
            BuzzLog.d(TAG, "${ADFIT_BANNER} is not integrated.")
            false
        }
    }

    fun hasAdFitIntegrated(): Boolean {
        return try {
            POSSIBLE_SDK_FOR_BUILD_VERSION.contains(ADFIT_NATIVE) && Class.forName(com.zenvitec.mediation.adfit.BuildConfig::class.java.name) != null &&
                    Class.forName(AdFitNativeAdView::class.java.name) != null

        } catch (e: Throwable) {
            BuzzLog.d(TAG, "${ADFIT_NATIVE} is not integrated.")
            false
        }
    }

    fun hasFiveBannerIntegrated(): Boolean {
        return try {
            POSSIBLE_SDK_FOR_BUILD_VERSION.contains(FIVE_BANNER) &&
                    Class.forName(com.zenvitec.mediation.five.BuildConfig::class.java.name) != null &&
                    Class.forName(FiveAdCustomLayout::class.java.name) != null
        } catch (e: Throwable) {
            BuzzLog.d(TAG, "${FIVE_BANNER} is not integrated.")
            false
        }
    }

    fun hasIgaworksBannerIntegrated(): Boolean {
        return try {
            POSSIBLE_SDK_FOR_BUILD_VERSION.contains(IGAWORKS_BANNER) &&
                    Class.forName(com.zenvitec.mediation.igaworks.BuildConfig::class.java.name) != null &&
                    Class.forName(IgawBannerAd::class.java.name) != null
        } catch (e: Throwable) {
            BuzzLog.d(TAG, "${IGAWORKS_BANNER} is not integrated.")
            false
        }
    }

    /**
     * Shares the igaworks BuildConfig probe with the banner check, so only the last class,
     * IgawNativeAd, separates the two results.
     */
    fun hasIgaworksNativeIntegrated(): Boolean {
        return try {
            POSSIBLE_SDK_FOR_BUILD_VERSION.contains(IGAWORKS_NATIVE_BANNER) &&
                    Class.forName(com.zenvitec.mediation.igaworks.BuildConfig::class.java.name) != null &&
                    Class.forName(IgawNativeAd::class.java.name) != null
        } catch (e: Throwable) {
            BuzzLog.d(TAG, "${IGAWORKS_NATIVE_BANNER} is not integrated.")
            false
        }
    }

    fun hasOutbrainIntegrated(): Boolean {
        return try {
            POSSIBLE_SDK_FOR_BUILD_VERSION.contains(OUTBRAIN_NATIVE) &&
                    Class.forName(com.zenvitec.mediation.outbrain.BuildConfig::class.java.name) != null &&
                    Class.forName(Outbrain::class.java.name) != null
        } catch (e: Throwable) {
            BuzzLog.d(TAG, "${OUTBRAIN_NATIVE} is not integrated.")
            false
        }
    }

    companion object {
        private const val TAG = "SdkIntegrationChecker"

        /**
         * Keys matched against POSSIBLE_SDK_FOR_BUILD_VERSION and used in log messages; some
         * values differ from the constant names, such as ADFIT_BANNER being "ADFIT".
         */
        const val ADFIT_NATIVE = "ADFIT_NATIVE"
        const val ADFIT_BANNER = "ADFIT"
        const val OUTBRAIN_NATIVE = "OUTBRAIN"
        const val FIVE_BANNER = "FIVE"
        const val IGAWORKS_NATIVE_BANNER = "IGAW_NATIVE"
        const val IGAWORKS_BANNER = "IGAW_BANNER"

        /**
         * The set is filled once and exposed as a read-only Set. For example, on API 15
         * (ICE_CREAM_SANDWICH_MR1) it holds ADFIT_NATIVE, ADFIT, FIVE, IGAW_NATIVE and
         * IGAW_BANNER, but not OUTBRAIN, which needs API 16 (JELLY_BEAN).
         */
        val POSSIBLE_SDK_FOR_BUILD_VERSION: Set<String> = mutableSetOf<String>().apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                add(ADFIT_NATIVE)
                add(ADFIT_BANNER)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                add(OUTBRAIN_NATIVE)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                add(FIVE_BANNER)
            }
            // The two Igaworks entries have no version condition, so they are present on every API
            // level.
            add(IGAWORKS_NATIVE_BANNER)
            add(IGAWORKS_BANNER)
        }
    }
}
