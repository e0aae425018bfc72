/*
 * Fetches feed items over the network, either as CPS ads alone or as general ads optionally mixed
 * with articles, and turns them into feed list items with a blender. load picks the path, and each
 * path wraps listener-based loaders in Single.create. The listeners store results and errors in
 * local variables and call emitResult after every callback, which emits only once every awaited
 * result or error is in. reset replaces the general ad and article loaders but keeps the CPS
 * loader and the blenders, and save always throws.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.core.ad.AdType
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleLoader
import com.zenvitec.buzzad.benefit.presentation.common.CompatibilityChecker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.blender.Blender
import com.zenvitec.buzzad.benefit.presentation.feed.blender.CpsBlender
import com.zenvitec.buzzad.benefit.presentation.feed.blender.DefaultBlender
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import io.reactivex.Single
import io.reactivex.SingleEmitter

internal class RemoteFeedItemDataSource(
    private val feedConfig: FeedConfig,
    private val defaultBlender: Blender,
    private val cpsBlender: Blender,
    private var adsLoader: AdsLoader,
    private var cpsAdsLoader: AdsLoader,
    private var articlesLoader: NativeArticleLoader,
) : FeedItemDataSource {
    /**
     * Kept so reset can build fresh loaders for the same unit.
     */
    private val unitId = feedConfig.unitId

    /**
     * Builds the default blender from the unit's benefit settings and uses separate AdsLoader
     * instances for general and CPS requests.
     */
    constructor(
        feedConfig: FeedConfig,
        unitManager: UnitManager
    ) : this(
        feedConfig,
        DefaultBlender(unitManager.getBenefitSettings(feedConfig.unitId)),
        CpsBlender(),
        AdsLoader(feedConfig.unitId),
        AdsLoader(feedConfig.unitId),
        NativeArticleLoader(feedConfig.unitId)
    )

    private fun loadAdsAndArticles(refresh: Boolean, revenueTypes: String?, loadArticles: Boolean): Single<List<FeedListItem>> =
        Single.create { emitter ->
            var ads: List<Ad>? = null
            var articles: List<NativeArticle>? = null
            var adError: AdError? = null
            var articleError: AdError? = null

            // Articles are requested only when the config enables them and the caller asks for
            // them; otherwise emitResult does not wait for them.
            val isArticlesNecessary = feedConfig.isArticlesEnabled && loadArticles

            val adsListener = object : AdsLoader.OnAdsLoadedListener {
                override fun onAdsLoaded(adsCollection: Collection<Ad>) {
                    // An empty response goes through onError, so it counts as an ad failure rather
                    // than an empty success.
                    if (adsCollection.isEmpty()) {
                        onError(AdError(ApiException.ErrorType.EMPTY_RESPONSE))
                        return
                    }

                    ads = adsCollection.toList()
                    emitResult(emitter, ads, articles, adError, articleError, isArticlesNecessary, defaultBlender)
                }

                override fun onError(exception: AdError) {
                    adError = exception
                    emitResult(emitter, ads, articles, adError, articleError, isArticlesNecessary, defaultBlender)
                }
            }

            val articlesListener = object : NativeArticleLoader.OnArticlesLoadedListener {
                override fun onLoadError(error: AdError) {
                    articleError = error
                    emitResult(emitter, ads, articles, adError, articleError, isArticlesNecessary, defaultBlender)
                }

                override fun onArticlesLoaded(nativeArticles: Collection<NativeArticle>) {
                    articles = nativeArticles.toList()
                    emitResult(emitter, ads, articles, adError, articleError, isArticlesNecessary, defaultBlender)
                }
            }

            val adRequestConfigBuilder = AdRequestConfig.Builder()
            // The revenue type string is passed through as given, and it may be null when the
            // caller gave no types.
            val adRequestConfig = adRequestConfigBuilder
                .count(null)
                .supportedTypes(buildAdTypes(feedConfig))
                .refresh(refresh)
                .revenueTypes(revenueTypes)
                .build()
            adsLoader.load(adsListener, adRequestConfig)

            if (isArticlesNecessary) {
                // Asks for 30 articles in the configured categories.
                articlesLoader.loadArticles(articlesListener, 30, feedConfig.articleCategories, refresh)
            }
        }

    private fun loadCpsAds(refresh: Boolean, cpsCategory: String?): Single<List<FeedListItem>> =
        Single.create { emitter ->
            var ads: List<Ad>? = null
            var adError: AdError? = null

            val adsListener = object : AdsLoader.OnAdsLoadedListener {
                override fun onAdsLoaded(adsCollection: Collection<Ad>) {
                    if (adsCollection.isEmpty()) {
                        onError(AdError(ApiException.ErrorType.EMPTY_RESPONSE))
                        return
                    }
                    ads = adsCollection.toList()
                    emitResult(emitter, ads, null, adError, null, false, cpsBlender)
                }

                override fun onError(exception: AdError) {
                    adError = exception
                    emitResult(emitter, ads, null, adError, null, false, cpsBlender)
                }
            }

            val adRequestConfigBuilder = AdRequestConfig.Builder()
            // The CPS path always requests only the CPS revenue type, whatever the caller passed.
            val stringRevenueTypes = AdRevenueType.buildArrayString(arrayOf(AdRevenueType.CPS))
            val adRequestConfig = adRequestConfigBuilder
                .count(null)
                .supportedTypes(buildAdTypes(feedConfig))
                .refresh(refresh)
                .cpsCategory(cpsCategory)
                .revenueTypes(stringRevenueTypes)
                .build()
            cpsAdsLoader.load(adsListener, adRequestConfig)
        }

    override fun load(refresh: Boolean, revenueTypes: Array<AdRevenueType>?, cpsCategory: String?, loadArticles: Boolean): Single<List<FeedListItem>> =
        if (revenueTypes != null && revenueTypes.size == 1 && revenueTypes[0] == AdRevenueType.CPS) {
            loadCpsAds(refresh, cpsCategory)
        } else {
            loadAdsAndArticles(refresh, revenueTypes?.let { AdRevenueType.buildArrayString(it) }, loadArticles)
        }

    /**
     * cpsAdsLoader is not replaced here.
     */
    override fun reset() {
        adsLoader = AdsLoader(unitId)
        articlesLoader = NativeArticleLoader(unitId)
    }

    @Throws(IllegalAccessException::class)
    override fun save(feedListItems: List<FeedListItem>) {
        throw IllegalAccessException("Remote does not support saving items")
    }

    /**
     * Runs after every listener callback and emits only when the awaited parts are complete.
     */
    private fun emitResult(emitter: SingleEmitter<List<FeedListItem>>, ads: List<Ad>?, articles: List<NativeArticle>?, adError: AdError?, articleError: AdError?, isArticlesNecessary: Boolean, blender: Blender) {
        // Articles are still pending, so wait for their callback.
        if (isArticlesNecessary && articles == null && articleError == null) {
            return
        }
        // Ads are still pending, so wait for their callback.
        if (ads == null && adError == null) {
            return
        }

        // Fails only if ads failed and articles were not needed or also failed. If ads fail but
        // articles load, an empty ad list is blended with the articles and the Single succeeds. If
        // articles fail, the ads are blended with an empty article list.
        if (adError != null && (!isArticlesNecessary || articleError != null)) {
            // Skips emitting once the subscriber has disposed.
            if (!emitter.isDisposed) {
                emitter.onError(adError)
            }
        } else {
            val blendedList = blender.blend(feedConfig.unitId, ads ?: emptyList(), articles ?: emptyList())
            if (!emitter.isDisposed) {
                emitter.onSuccess(blendedList)
            }
        }
    }

    /**
     * NATIVE, SDK and SDK_BANNER_LARGE are always requested; HTML, VAST and IMAGE depend on the
     * checks below.
     */
    private fun buildAdTypes(feedConfig: FeedConfig): List<AdType> = mutableListOf<AdType>().apply {
        add(AdType.NATIVE)
        add(AdType.SDK)
        add(AdType.SDK_BANNER_LARGE)
        if (feedConfig.isHtmlTypeEnabled) {
            add(AdType.HTML)
        }
        // VAST is added only when the device reports that video is available.
        if (CompatibilityChecker().isVideoAvailable) {
            add(AdType.VAST)
        }

        if (feedConfig.isImageTypeEnabled) {
            add(AdType.IMAGE)
        }
    }

    companion object
}
