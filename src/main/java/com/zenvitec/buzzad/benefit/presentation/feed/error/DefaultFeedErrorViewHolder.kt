/*
 * Builds the default feed error screen by inflating a layout and filling its image, title and
 * description from three open hooks, so a subclass can replace one part and keep the rest.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.error

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zenvitec.buzzad.benefit.presentation.feed.R

/**
 * 기본 피드 에러 화면 ViewHolder 입니다.
 *
 * extend 시켜서 피드 에러 화면을 변경하려면 [FeedErrorViewHolder]를 이용해야 합니다.
 */
open class DefaultFeedErrorViewHolder: FeedErrorViewHolder() {
    override fun getErrorView(activity: Activity): View {
        // With a null root, the layout params of the XML root are not applied until the caller
        // attaches the view to a parent.
        val view = activity.layoutInflater.inflate(R.layout.bz_view_feed_error, null, false)
        view.findViewById<ImageView>(R.id.feedErrorImageView).apply {
            setImageResource(getDefaultErrorImageResourceId())
        }
        view.findViewById<TextView>(R.id.feedErrorTitle).apply {
            text = getDefaultErrorTitleText(activity)
        }
        view.findViewById<TextView>(R.id.feedErrorDescription).apply {
            text = getDefaultErrorDescriptionText(activity)
        }
        return view
    }

    open fun getDefaultErrorTitleText(context: Context): String = context.getString(R.string.bz_feed_error_view_title)
    open fun getDefaultErrorDescriptionText(context: Context): String = context.getString(R.string.bz_feed_error_view_description)
    /**
     * Returns a drawable resource ID, not a drawable.
     */
    open fun getDefaultErrorImageResourceId(): Int = R.drawable.bz_ic_feed_empty_image
}
