/*
 * Passes each total reward value emitted by the observed LiveData to the toolbar holder's
 * onTotalRewardUpdated.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import androidx.lifecycle.Observer
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder

internal class TotalRewardObserver(private val holder: FeedToolbarHolder) : Observer<Int> {
    override fun onChanged(reward: Int) {
        holder.onTotalRewardUpdated(reward)
    }
}
