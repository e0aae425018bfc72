/*
 * Requests the next page from the fragment's loader on any scroll callback in which the last row,
 * counting the inquiry row, is visible. For example, with rows 7 to 9 of 10 shown, 7 + 3 equals
 * 10, so a page is requested.
 */
package kr.mibemex.offerwall_sdk.screens.ads;

import android.widget.AbsListView;

class AdListScrollListener implements AbsListView.OnScrollListener {
    final AbsAdListFragment fragment;

    AdListScrollListener(AbsAdListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (this.fragment.adapter != null) {
            // An empty adapter reports a total of 0, so no page is requested before the first
            // load.
            if (total > 0) {
                if (first + visible == total && this.fragment.adLoader != null) {
                    this.fragment.adLoader.loadNextPage();
                }
            }
        }
    }
}
