/*
 * Builds one RecyclerView ListAdapter for the feed and routes each FeedListItem, by its view type,
 * to a specialised sub-adapter (articles, native ads, SDK ads, SDK banners, category filter), or
 * builds HTML-ad and privacy-banner holders directly. One instance of each sub-adapter serves
 * every row, so sessionId and launcher are copied onto the matching sub-adapter just before each
 * bind. The category adapter is created during construction and rebuilt by refresh. Category taps
 * are reported to FeedAdViewModel, which also supplies SDK renderers, banner providers and HTML
 * loading state.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.ZenvitecTheme
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.ad.HtmlAdView
import com.zenvitec.buzzad.benefit.presentation.feed.ad.SdkAdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.ad.SdkBannerAdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.article.ArticlesAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.category.CategoryAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.category.CategoryType
import com.zenvitec.buzzad.benefit.presentation.feed.category.FeedCategory
import com.zenvitec.buzzad.benefit.presentation.feed.category.OnCategoryChangedListener
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.privacy.FeedPrivacyPolicyBanner
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView

class FeedAdapterManager(
    context: Context,
    private var sessionId: String?,
    config: FeedConfig,
    private val viewModel: FeedAdViewModel,
    nativeAdEventListener: NativeAdView.OnNativeAdEventListener,
    private val categoryEventListener: CategoryEventListener,
) {
    /**
     * Uses the launcher from config when set, otherwise the one held by the BuzzAdBenefitBase
     * instance; it is pushed onto sub-adapters at bind time.
     */
    private var launcher: Launcher = config.launcher ?: BuzzAdBenefitBase.getInstance().launcher

    val adsAdapter: AdsAdapter<*> = config.buildAdsAdapter()
    var sdkAdsAdapter = SdkAdsAdapter()
    var sdkBannerAdsAdapter = SdkBannerAdsAdapter()
    val articlesAdapter: ArticlesAdapter<*> = config.buildArticlesAdapter()
    var categoryAdapter: CategoryAdapter? = null

    /**
     * Items count as the same row when fully equal, or when both are AdHolders with the same ad
     * id, Articles with the same article id, or Filters with equal category lists;
     * areContentsTheSame then uses full equality. For example, two AdHolders with the same ad.id
     * but other differing fields give same item and different contents, so the row is rebound
     * rather than removed and reinserted.
     */
    val listAdapter = object : ListAdapter<FeedListItem, RecyclerView.ViewHolder>(object :
        DiffUtil.ItemCallback<FeedListItem>() {
        override fun areItemsTheSame(oldItem: FeedListItem, newItem: FeedListItem): Boolean {
            return oldItem == newItem
                || (oldItem is FeedListItem.AdHolder && newItem is FeedListItem.AdHolder && oldItem.ad.id == newItem.ad.id)
                || (oldItem is FeedListItem.Article && newItem is FeedListItem.Article && oldItem.nativeArticle.id == newItem.nativeArticle.id)
                || (oldItem is FeedListItem.Filter && newItem is FeedListItem.Filter && oldItem.categories == newItem.categories)
        }

        override fun areContentsTheSame(oldItem: FeedListItem, newItem: FeedListItem): Boolean {
            return oldItem == newItem
        }
    }) {
        // The item supplies its own view type, and onCreateViewHolder compares it against
        // FeedListItem.ViewType ordinals.
        override fun getItemViewType(position: Int): Int {
            return getItem(position).viewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            if (item is FeedListItem.Article) {
                // These are set on every bind because the same adapter instance renders all
                // article rows.
                articlesAdapter.sessionId = sessionId
                articlesAdapter.launcher = launcher
                articlesAdapter.onBindViewHolder(
                    holder as ArticlesAdapter.ArticleViewHolder,
                    item.nativeArticle
                )
            } else if (item is FeedListItem.SdkAd) {
                val sdkAd = item.nativeAd
                // An SDK ad is bound only once the view model has attempted to load it; otherwise
                // this bind requests a load and leaves the holder unbound, and a later bind of the
                // row can render it.
                if (viewModel.isLoadAttemptedSdkAd(sdkAd)) {
                    sdkAdsAdapter.sessionId = sessionId
                    sdkAdsAdapter.launcher = launcher
                    sdkAdsAdapter.onBindViewHolder(
                        holder,
                        viewModel.getSdkRenderer(sdkAd),
                        sdkAd
                    )
                } else {
                    viewModel.loadSdkAds()
                }
            } else if (item is FeedListItem.SdkBanner) {
                val bannerAd = item.nativeAd
                val provider = viewModel.getBannerProvider(item)
                // A listener exists only when a provider was found, so banner errors reach
                // onBannerError only in that case.
                val listener: SdkBannerAdsAdapter.SdkBannerRequestListener? = if (provider != null) object :
                    SdkBannerAdsAdapter.SdkBannerRequestListener {
                    override fun onSuccess() {
                        // do nothing
                    }

                    override fun onError() {
                        viewModel.onBannerError(item)
                    }
                }
                else null
                sdkBannerAdsAdapter.sessionId = sessionId
                sdkBannerAdsAdapter.launcher = launcher
                sdkBannerAdsAdapter.onBindViewHolder(
                    holder as SdkBannerAdsAdapter.ViewHolder,
                    bannerAd,
                    provider,
                    listener
                )
            } else if (item is FeedListItem.Filter) {
                // The safe call skips binding if no category adapter has been set.
                categoryAdapter?.onBindViewHolder(holder, position)
            } else if (item !is FeedListItem.PrivacyPolicy) {
                if (item is FeedListItem.HtmlAd) {
                    val htmlView =
                        holder.itemView.findViewById<View>(R.id.htmlView) as HtmlAdView
                    htmlView.setSessionId(sessionId)
                    htmlView.launcher = launcher
                    // The row stays hidden until the HTML reports loaded. Both the loaded and the
                    // failed callbacks call onHtmlLoadFinished, matching the onHtmlLoading call
                    // made here.
                    holder.itemView.visibility = View.GONE
                    viewModel.onHtmlLoading()
                    htmlView.setOnHtmlAdEventListener(object : HtmlAdView.HtmlAdEventListener {
                        override fun onHtmlLoaded() {
                            holder.itemView.visibility = View.VISIBLE
                            viewModel.onHtmlLoadFinished()
                        }

                        override fun onImpressed() {
                            // do nothing
                        }

                        override fun onClicked() {
                            // do nothing
                        }

                        override fun onHtmlLoadFailed(throwable: Throwable) {
                            holder.itemView.visibility = View.GONE
                            viewModel.onHtmlLoadFinished()
                        }
                    })
                    // The listener is attached before show, so load callbacks have somewhere to
                    // go.
                    htmlView.show(item.ad)
                } else if (item is FeedListItem.NativeAdHolder) {
                    adsAdapter.sessionId = sessionId
                    adsAdapter.launcher = launcher
                    adsAdapter.onBindViewHolder(
                        holder as AdsAdapter.NativeAdViewHolder, item.nativeAd
                    )
                    (holder.itemView as NativeAdView).addOnNativeAdEventListener(nativeAdEventListener)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder: RecyclerView.ViewHolder = if (viewType == FeedListItem.ViewType.ARTICLE.ordinal) {
                articlesAdapter.onCreateViewHolder(parent, viewType)
            } else if (viewType == FeedListItem.ViewType.SDK_AD.ordinal) {
                sdkAdsAdapter.onCreateViewHolder(parent, viewType)
            } else if (viewType == FeedListItem.ViewType.SDK_BANNER.ordinal) {
                sdkBannerAdsAdapter.onCreateViewHolder(parent, viewType)
            } else if (viewType == FeedListItem.ViewType.FILTER.ordinal) {
                // This relies on setupCategoryAdapter having assigned categoryAdapter; the !!
                // throws NullPointerException if it is null.
                categoryAdapter?.onCreateViewHolder(parent, viewType)!!
            } else if (viewType == FeedListItem.ViewType.PRIVACY_POLICY.ordinal) {
                object :
                    RecyclerView.ViewHolder(FeedPrivacyPolicyBanner(parent.context)) {}
            } else if (viewType == FeedListItem.ViewType.HTML_AD.ordinal) {
                object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.bzv_view_html_view, parent, false)
                ) {}
            } else {
                // Any view type not matched above, including native ads, is created by adsAdapter.
                adsAdapter.onCreateViewHolder(parent, viewType)
            }
            return holder
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            // Banner views are told about detachment before the base class handles it.
            sdkBannerAdsAdapter.onDetachedFromRecyclerView(recyclerView)
            super.onDetachedFromRecyclerView(recyclerView)
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            // Banner holders are recycled only by the banner adapter and skip super. For other
            // holders, onDestroy runs only when the root itemView is itself an HtmlAdView.
            if (holder is SdkBannerAdsAdapter.ViewHolder) {
                sdkBannerAdsAdapter.onViewRecycled(holder)
            } else {
                if (holder.itemView is HtmlAdView) {
                    (holder.itemView as HtmlAdView).onDestroy()
                }
                super.onViewRecycled(holder)
            }
        }
    }

    init {
        // This runs after the property initialisers above, so viewModel and the other adapters
        // already exist.
        setupCategoryAdapter(context, config)
    }

    private fun setupCategoryAdapter(context: Context, config: FeedConfig) {
        // Each colour starts from a theme or resource default and is replaced when config gives a
        // colour resource. For example, a null filterTextSelectedColor keeps bz_text_overlay,
        // while a set value resolves that resource through ContextCompat.
        val theme = ZenvitecTheme()

        var textActivatedColor = ContextCompat.getColor(context, R.color.bz_text_overlay)
        config.filterTextSelectedColor?.let {
            textActivatedColor = ContextCompat.getColor(context, it)
        }
        var textDefaultColor = theme.getZenvitecColorPrimary(context)
        config.filterTextDefaultColor?.let {
            textDefaultColor = ContextCompat.getColor(context, it)
        }
        var backgroundActivatedColor = theme.getZenvitecColorPrimary(context)
        config.filterBackgroundSelectedColor?.let {
            backgroundActivatedColor = ContextCompat.getColor(context, it)
        }
        var backgroundDefaultColor = theme.getZenvitecColorPrimaryLightest(context)
        config.filterBackgroundDefaultColor?.let {
            backgroundDefaultColor = ContextCompat.getColor(context, it)
        }

        // Each call creates a new CategoryAdapter and drops the previous one. listAdapter reads
        // this field during create and bind, so later rows use the new instance.
        categoryAdapter = CategoryAdapter(
            context,
            textActivatedColor,
            textDefaultColor,
            backgroundActivatedColor,
            backgroundDefaultColor
        )
        // Each category's name becomes the tag, and its string resource becomes the visible label.
        categoryAdapter?.setCategories(viewModel.categoryList.map {
            FeedCategory(
                it.name,
                context.getString(it.resourceId)
            )
        })
        categoryAdapter?.setOnCategoryChangedListener(object : OnCategoryChangedListener {
            override fun onCategoryChanged(category: FeedCategory) {
                // The tag is mapped back to a CategoryType; !! throws if the name is not
                // recognised. categoryEventListener is called only when the category actually
                // changes, but viewModel.onCategoryChanged runs on every selection, including
                // reselecting the current one.
                val newCategoryType = CategoryType.getCategoryTypeFromName(category.tag)!!
                if (newCategoryType != viewModel.currentCategory) {
                    categoryEventListener.onClicked(category)
                }
                viewModel.onCategoryChanged(newCategoryType)
            }
        })
    }

    /**
     * Only the category adapter is rebuilt with the new context and config; the other adapters and
     * the launcher keep their original values.
     */
    fun refresh(context: Context, config: FeedConfig) {
        setupCategoryAdapter(context, config)
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface CategoryEventListener {
        fun onClicked(category: FeedCategory)
    }
}
