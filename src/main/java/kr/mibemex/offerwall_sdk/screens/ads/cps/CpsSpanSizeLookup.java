/*
 * Gives the header and footer rows both columns of the two-column grid and each ad row one column,
 * using view types from the fragment's adapter.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps;

import androidx.recyclerview.widget.GridLayoutManager;

class CpsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final CpsFragment fragment;

    CpsSpanSizeLookup(CpsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int itemViewType = fragment.adapter.getItemViewType(position);

        // header and footer span the full width
        if(itemViewType == 1 || itemViewType == 3) {
            return 2;
        }

        return 1;
    }
}
