package com.zenvitec.buzzad.benefit.presentation.feed.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker
import com.zenvitec.buzzad.benefit.presentation.feed.R

/**
 * Makes and binds the feed's article rows: the article opens in the launcher on a tap.
 */
open class ArticlesAdapter<VH : ArticlesAdapter.ArticleViewHolder> {
    var sessionId: String? = null
    var launcher: Launcher? = null

    open class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var impressionTracker: ImpressionTracker? = null
    }

    @Suppress("UNCHECKED_CAST")
    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        ArticleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bz_view_feed_article, parent, false)) as VH

    open fun onBindViewHolder(holder: ArticleViewHolder, nativeArticle: NativeArticle) {
        val view = holder.itemView
        val article = nativeArticle.article
        view.findViewById<TextView>(R.id.textTitle).text = article.title
        view.findViewById<TextView>(R.id.textDescription).text = article.description
        BuzzImageLoader(view.context).displayImage(article.imageUrl, view.findViewById<ImageView>(R.id.imageArticle))
        val interactor = CampaignInteractor(
            view.context, sessionId, BuzzAdBenefitBase.getInstance().core.campaignEventDispatcher, launcher
        )
        holder.impressionTracker?.destroy()
        holder.impressionTracker = ImpressionTracker(view) {
            if (!nativeArticle.isImpressed) {
                nativeArticle.markAsImpressed()
                interactor.impress(nativeArticle.impressionUrls)
            }
        }
        view.setOnClickListener {
            interactor.click(nativeArticle) { interactor.land(nativeArticle, null) }
        }
    }
}
