/*
 * Models each row of a feed list as a sealed type whose viewType is the ordinal of a ViewType
 * entry, so rows can be told apart by a plain integer. Ad-backed rows implement AdHolder, either
 * directly (HtmlAd) or through NativeAdHolder, which derives ad from the wrapped NativeAd. UI-only
 * rows carry the marker UiObjects. getFeedListItemFromAd picks the row class for a loaded ad, and
 * isUiViewType reports which integers belong to UI rows.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.model

import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.core.models.CreativeBannerSdk
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.core.models.CreativeWeb
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

sealed class FeedListItem {

    abstract val viewType: Int

    interface NativeAdHolder: AdHolder {
        val nativeAd: NativeAd
        /**
         * ad is not stored separately; each read returns nativeAd.ad, so the two can never
         * disagree.
         */
        override val ad: com.zenvitec.buzzad.benefit.core.models.Ad
            get() = nativeAd.ad
    }

    interface AdHolder {
        val ad: com.zenvitec.buzzad.benefit.core.models.Ad
    }

    interface UiObjects

    data class Ad(override val nativeAd: NativeAd) : FeedListItem(), NativeAdHolder {
        override val viewType: Int = ViewType.AD.ordinal
    }

    data class CpsAd(override val nativeAd: NativeAd) : FeedListItem(), NativeAdHolder {
        override val viewType: Int = ViewType.CPS_AD.ordinal
    }

    data class Article(val nativeArticle: NativeArticle) : FeedListItem() {
        override val viewType: Int = ViewType.ARTICLE.ordinal
    }

    data class SdkAd(override val nativeAd: NativeAd) : FeedListItem(), NativeAdHolder {
        override val viewType: Int = ViewType.SDK_AD.ordinal
    }

    data class SdkBanner(override val nativeAd: NativeAd): FeedListItem(), NativeAdHolder {
        override val viewType: Int = ViewType.SDK_BANNER.ordinal
    }

    data class Filter(val categories: List<String>) : FeedListItem(), UiObjects {
        override val viewType: Int = ViewType.FILTER.ordinal
    }

    object PrivacyPolicy : FeedListItem(), UiObjects {
        override val viewType: Int = ViewType.PRIVACY_POLICY.ordinal
    }

    data class HtmlAd(override val ad: com.zenvitec.buzzad.benefit.core.models.Ad) : FeedListItem(), AdHolder {
        override val viewType: Int = ViewType.HTML_AD.ordinal
    }

    object Spotlight : FeedListItem(), UiObjects {
        override val viewType: Int = ViewType.SPOTLIGHT.ordinal
    }

    object Sort : FeedListItem(), UiObjects {
        override val viewType: Int = ViewType.SORT.ordinal
    }

    /**
     * Ordinals are used as viewType values, so inserting or reordering entries changes the integer
     * of every later entry.
     */
    enum class ViewType {
        AD,
        CPS_AD,
        ARTICLE,
        SDK_AD,
        SDK_BANNER,
        FILTER,
        PRIVACY_POLICY,
        HTML_AD,
        SPOTLIGHT,
        SORT
    }

    companion object {

        @JvmStatic
        fun isUiViewType(viewType: Int): Boolean {
            // A new list is built on each call. It is true only for FILTER (5), PRIVACY_POLICY
            // (6), SPOTLIGHT (8) and SORT (9), so HTML_AD (7) returns false.
            return listOf(
                ViewType.FILTER.ordinal,
                ViewType.PRIVACY_POLICY.ordinal,
                ViewType.SPOTLIGHT.ordinal,
                ViewType.SORT.ordinal
            ).contains(viewType)
        }

        /**
         * Creative type is checked before revenue type, so a web, SDK or banner-SDK creative wins
         * even when the revenue type is CPS. Only the remaining ads fall through to CpsAd or the
         * plain Ad. Every branch except HtmlAd wraps the ad with NativeAd.fromAd and unitId;
         * HtmlAd keeps the raw ad.
         */
        fun getFeedListItemFromAd(unitId: String, ad: com.zenvitec.buzzad.benefit.core.models.Ad): FeedListItem {
            return if (ad.creative is CreativeWeb) {
                HtmlAd(ad)
            } else if (ad.creative is CreativeSdk) {
                SdkAd(NativeAd.fromAd(ad, unitId))
            } else if (ad.creative is CreativeBannerSdk) {
                SdkBanner(NativeAd.fromAd(ad, unitId))
            } else if (AdRevenueType.CPS == AdRevenueType.getAdRevenueTypeFromName(ad.revenueType)) {
                CpsAd(NativeAd.fromAd(ad, unitId))
            } else {
                Ad(NativeAd.fromAd(ad, unitId))
            }
        }
    }
}
