package com.zenvitec.buzzad.benefit.presentation.feed.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.feed.R

/**
 * Header telling how many points the feed's ads still give.
 */
class DefaultFeedHeaderViewAdapter : FeedHeaderViewAdapter {
    override fun onCreateView(context: Context, parent: ViewGroup?): View =
        LayoutInflater.from(context).inflate(R.layout.bz_view_feed_default_header, parent, false)

    override fun onBindView(view: View, reward: Int) {
        view.findViewById<TextView>(R.id.feedHeaderRewardText).text =
            view.context.getString(R.string.bz_feed_header_reward, reward)
    }

    override fun onDestroyView() {}
}
