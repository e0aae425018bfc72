/*
 * Asks the ad loader for the next page whenever scrolling comes to rest and the grid cannot scroll
 * further down.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final CpsFragment fragment;

    LoadMoreScrollListener(CpsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Runs only on scroll state changes, so each time the grid settles at the bottom it asks
        // again.
        if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.adLoader.loadNextPage();
        }
    }
}
