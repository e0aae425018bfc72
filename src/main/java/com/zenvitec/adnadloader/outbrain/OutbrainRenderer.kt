package com.zenvitec.adnadloader.outbrain

import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.LinearLayout
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.zenvitec.adnadloader.AdnViewBinder
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.imageloader.ImageLoader

/**
 * Draws one Outbrain recommendation: its title, source, thumbnail and "Sponsored" label; a tap
 * opens the recommendation.
 */
class OutbrainRenderer(private val recommendation: OBRecommendation) : SdkRenderer() {
    override fun render(adnViewBinder: AdnViewBinder, imageLoader: ImageLoader) {
        adnViewBinder.titleTextView.text = recommendation.content
        adnViewBinder.profileNameTextView?.text = recommendation.sourceName
        val image = ImageView(adnViewBinder.mediaView.context).apply { adjustViewBounds = true }
        adnViewBinder.mediaView.removeAllViews()
        adnViewBinder.mediaView.addView(image, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        imageLoader.displayImage(recommendation.thumbnail?.url, image)
        adnViewBinder.sponsoredLayout?.addView(createSponsoredTextView(adnViewBinder.containerView.context))
        adnViewBinder.containerView.setOnClickListener { view ->
            adnViewBinder.sdkAdClickListener?.onAdClicked(view)
            recommendation.url?.let {
                view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    override fun destroy() {}
}
