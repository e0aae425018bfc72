/*
 * Handles the detail result for one tapped offer. On success it shows an OfferDialog built from
 * the detail and from the list item at the same position; on failure it reloads the whole list and
 * shows the error code.
 */
package com.elbelor.sdk.offerwall.innoclick.ui.view;

import android.widget.Toast;

import com.elbelor.sdk.offerwall.innoclick.data.DetailResult;
import com.elbelor.sdk.offerwall.innoclick.listener.DetailResultCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;

class TryHandler implements DetailResultCallback {
    final InnovalueAdListView adListView;

    TryHandler(InnovalueAdListView adListView) {
        this.adListView = adListView;
    }

    @Override
    public void onData(DetailResult detailData, int position) {
        Logger.info(InnovalueAdListView.TAG, "_tryListener - onLoadComplete()");
        adListView.hideProgress();
        // position is the index startTry2 checked against the list at tap time, and it is read
        // again here from adLoader's current data.
        OfferDialog dialog = new OfferDialog(
                adListView.context, detailData, adListView.adLoader.getFundData().getItem(position), adListView.adLoader.getFundData().getViewType(),
                adListView.userData.getUser().getLocaleCode(), adListView.userData.isScreenOrientationPortrait());
        dialog.show();
    }

    @Override
    public void onError(String errorCode) {
        Logger.info(InnovalueAdListView.TAG,
                "getAdList() - tryListener - onLoadError : msg=" + errorCode);
        // The reload goes through ListLoadHandler, which hides the progress that startTry2 showed.
        adListView.loadAdList();
        Toast.makeText(adListView.context, errorCode, Toast.LENGTH_LONG).show();
    }
}
