package com.zenvitec.buzzad.benefit.presentation.feed.header

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * The header above a feed's list; bound again whenever the feed's total reward changes.
 */
interface FeedHeaderViewAdapter {
    fun onCreateView(context: Context, parent: ViewGroup?): View
    fun onBindView(view: View, reward: Int)
    fun onDestroyView()
}
