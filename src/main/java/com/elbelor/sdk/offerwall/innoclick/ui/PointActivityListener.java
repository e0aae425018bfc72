/*
 * Closes the point activity when its state callback reports an open event, logging first; a close
 * event does nothing. It keeps a reference to the activity it finishes.
 */
package com.elbelor.sdk.offerwall.innoclick.ui;

import com.elbelor.sdk.offerwall.innoclick.listener.StateCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;

class PointActivityListener implements StateCallback {
    final InnovaluePointActivity activity;

    PointActivityListener(InnovaluePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onOpen() {
        Logger.info(InnovaluePointActivity.TAG, "onLeftButtonClick()");
        activity.finish();
    }
}
