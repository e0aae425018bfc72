/*
 * Shows a horizontal strip of native ads as a single row of an outer list. That row holds a title
 * container and a nested horizontal RecyclerView. The nested list's ListAdapter diffs ads by id
 * and hands holder creation and binding to the supplied ads adapter. Ads arrive through setAds,
 * and the session id, launcher and event listener are forwarded to that adapter. After the nested
 * list first lays out, the bound position is passed to the refresher.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView

class SpotlightedAdsAdapter internal constructor(
    private val adsAdapter: AdsAdapter<*>,
    private val refresher: UiRefresher,
    private val titleLayoutProvider: TitleLayoutProvider
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Position from the latest bind, kept until the one-shot layout listener reports it to the
     * refresher and clears it.
     */
    private var pendingPosition: Int? = null
    private var layoutChangedListener: OnLayoutChangeListener? = null

    /**
     * Pushed to the ads adapter on every set, and again whenever the inner adapter creates a
     * holder.
     */
    var sessionId: String? = null
        set(value) {
            adsAdapter.sessionId = value
            field = value
        }
    var launcher: Launcher? = null
        set(value) {
            adsAdapter.launcher = value
            field = value
        }

    private val wrapperListAdapter = object : ListAdapter<NativeAd, AdsAdapter.NativeAdViewHolder>(
        object : DiffUtil.ItemCallback<NativeAd>() {
            // Ads count as the same item when their ad ids match. Contents use the same test, so
            // an ad whose id is unchanged counts as unchanged and is not rebound.
            override fun areItemsTheSame(oldItem: NativeAd, newItem: NativeAd): Boolean {
                return oldItem.ad.id == newItem.ad.id
            }

            override fun areContentsTheSame(oldItem: NativeAd, newItem: NativeAd): Boolean {
                return areItemsTheSame(oldItem, newItem)
            }
        }
    ) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdsAdapter.NativeAdViewHolder {
            // The cast requires the ads adapter to create NativeAdViewHolder instances. The item
            // width is then taken from the nested list's current width.
            val holder = adsAdapter.onCreateViewHolder(parent, viewType) as AdsAdapter.NativeAdViewHolder
            setItemWidth(holder.itemView, parent)
            // Description and padding tweaks apply only when the default ads adapter is in use.
            if (adsAdapter is DefaultAdsAdapter) {
                configureDescription(holder.itemView)
            }
            adsAdapter.sessionId = sessionId
            adsAdapter.launcher = launcher
            return holder
        }

        override fun onBindViewHolder(holder: AdsAdapter.NativeAdViewHolder, position: Int) {
            // Uses the ads adapter's overload that takes the NativeAd itself, read from the
            // currently submitted list.
            adsAdapter.onBindViewHolder(holder, getItem(position))
        }

        fun setOnNativeAdEventListener(listener: NativeAdView.OnNativeAdEventListener) {
            adsAdapter.setOnNativeAdEventListener(listener)
        }
    }

    // The spotlight row is only shown when there is more than one ad to list.
    override fun getItemCount(): Int {
        return if (wrapperListAdapter.itemCount > 1) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bz_view_feed_spotlighted_list, parent, false)
        layoutChangedListener = createLayoutChangeListener()
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Stored before the nested list is wired so that the layout listener can later report this
        // position.
        pendingPosition = position
        setupRecyclerView(holder.itemView.findViewById(R.id.spotlightedItemsList))
        attachTitleLayout(holder.itemView.findViewById(R.id.titleLayout))
    }

    fun setAds(nativeAds: List<NativeAd>) {
        wrapperListAdapter.submitList(nativeAds)
    }

    fun setOnNativeAdEventListener(listener: NativeAdView.OnNativeAdEventListener) {
        wrapperListAdapter.setOnNativeAdEventListener(listener)
    }

    private fun attachTitleLayout(layoutContainer: ViewGroup) {
        val titleLayout = titleLayoutProvider.getLayout(layoutContainer)
        // The provider may return a view that is still attached elsewhere, and a View can have
        // only one parent, so it is detached before being added.
        if (titleLayout.parent != null) {
            (titleLayout.parent as ViewGroup).removeView(titleLayout)
        }
        layoutContainer.removeAllViews()
        layoutContainer.addView(titleLayout)
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        // A new layout manager is set on every bind. Prefetching 2 items applies because this list
        // is nested inside the outer RecyclerView.
        val layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        layoutManager.initialPrefetchItemCount = 2
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = wrapperListAdapter
        // The listener is added only if it has not fired yet, because it is set to null after the
        // first layout change.
        layoutChangedListener?.let { recyclerView.addOnLayoutChangeListener(it) }
    }

    // One-shot listener: after the first layout, asks for a UI refresh of the bound position.
    private fun createLayoutChangeListener(): OnLayoutChangeListener {
        return object : OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // It removes itself first so the refresh runs once, even though the view keeps
                // laying out later.
                view?.removeOnLayoutChangeListener(this)
                layoutChangedListener = null
                pendingPosition?.let { position ->
                    refresher.onUiRefreshNeeded(position)
                    pendingPosition = null
                }
            }
        }
    }

    // Each item takes 90% of the parent's width so the next one peeks in.
    private fun setItemWidth(view: View, parent: ViewGroup) {
        val params: ViewGroup.LayoutParams = view.getLayoutParams()
        // Example: a parent 1000 px wide gives each item 900 px, with any fraction dropped by
        // toInt.
        params.width = (parent.width * 0.9).toInt()
        view.layoutParams = params
        view.requestLayout()
    }

    private fun configureDescription(view: View) {
        val textView = view.findViewById<TextView>(R.id.textDescription)
        // Skipped if the item has no such text view. Otherwise the description is held to two
        // lines, with an ellipsis when the text is longer.
        textView?.run {
            setLines(2)
            this.maxLines = 2
            this.ellipsize = TextUtils.TruncateAt.END
        }
        val resource = view.context.resources
        // Replaces only the horizontal padding with the bzv_space_8 dimension and keeps the
        // vertical padding.
        view.setPadding(
            resource.getDimensionPixelSize(R.dimen.bzv_space_8),
            view.paddingTop,
            resource.getDimensionPixelSize(R.dimen.bzv_space_8),
            view.paddingBottom,
        )
    }

    /**
     * Receives the outer row position once the nested list has laid out.
     */
    fun interface UiRefresher {
        fun onUiRefreshNeeded(position: Int)
    }

    fun interface TitleLayoutProvider {
        fun getLayout(parent: ViewGroup): View
    }
}
