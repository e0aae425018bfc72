/*
 * Handles a tap on a category row by moving the adapter's selection to the tapped position and
 * then reporting that category to the adapter's listener.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps;

import android.view.View;

import kr.mibemex.offerwall_sdk.ad.CpsCategoryData;

class CategoryClickListener implements View.OnClickListener {
    final CategoryAdapter2 adapter;
    final int position;
    final CpsCategoryData category;

    CategoryClickListener(CategoryAdapter2 adapter, int position, CpsCategoryData category) {
        this.adapter = adapter;
        this.position = position;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        int old = adapter.selectedPosition;
        adapter.selectedPosition = position;
        // The new and previous rows are both refreshed so the old one repaints unselected; tapping
        // the selected row refreshes the same position twice.
        adapter.notifyItemChanged(position);
        adapter.notifyItemChanged(old);

        if (adapter.listener != null) {
            adapter.listener.onCategorySelected(category);
        }
    }
}
