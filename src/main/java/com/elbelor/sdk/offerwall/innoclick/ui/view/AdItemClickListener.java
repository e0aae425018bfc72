/*
 * Handles taps on offer-list rows by starting the detail flow for the tapped offer through
 * InnovalueAdListView.startTry2. It reads the current item count from the view's loader.
 */
package com.elbelor.sdk.offerwall.innoclick.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.elbelor.sdk.offerwall.innoclick.logger.Logger;

class AdItemClickListener implements AdapterView.OnItemClickListener {
    final InnovalueAdListView adListView;

    AdItemClickListener(InnovalueAdListView adListView) {
        this.adListView = adListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.error(InnovalueAdListView.TAG,
                "onItemClick : position=" + position + ", size=" + adListView.adLoader.getFundData().getItems().size());
        // Footer rows come after the adapter items, so with 5 offers the footer is at position 5
        // and fails 5 < 5; only real offers go on.
        if (position < adListView.adLoader.getFundData().getItems().size()) {
            adListView.startTry2(position);
        }
    }
}
