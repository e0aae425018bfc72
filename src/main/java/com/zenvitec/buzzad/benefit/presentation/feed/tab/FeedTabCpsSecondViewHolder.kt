/*
 * A RecyclerView row holder that only wraps the given view, with no binding or state of its own.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.tab

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

internal class FeedTabCpsSecondViewHolder(
    viewGroup: ViewGroup,
    view: View
) : RecyclerView.ViewHolder(view)
