/*
 * Receives the outcome of each list load started by loadAdList. On success it lays out the
 * filtered offers; on failure it shows the error code, hides progress and tells the optional
 * callback through onStart.
 */
package com.elbelor.sdk.offerwall.innoclick.ui.view;

import android.widget.Toast;

import com.elbelor.sdk.offerwall.innoclick.listener.CpaCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;

class ListLoadHandler implements CpaCallback {
    final InnovalueAdListView adListView;

    ListLoadHandler(InnovalueAdListView adListView) {
        this.adListView = adListView;
    }

    @Override
    public void onSuccess() {
        Logger.info(InnovalueAdListView.TAG, "_listListener - onLoadComplete()");
        // Layout runs before progress is hidden, so the spinner stays until the adapter holds the
        // new data.
        adListView.loadLayout2();
        adListView.hideProgress();
    }

    @Override
    public void onFailure(String errorCode) {
        Logger.error(InnovalueAdListView.TAG, "onLoadError() : errorCode=" + errorCode);
        Toast.makeText(adListView.context, errorCode, Toast.LENGTH_LONG).show();
        adListView.hideProgress();

        if (adListView.callback != null) {
            adListView.callback.onStart();
        }
    }
}
