/*
 * Click listener for the replay button installed after a successful click; it asks the manager to
 * replay with the handler's context.
 */
package com.zenvitec.locker;

import android.view.View;

class ReplayButtonClickListener implements View.OnClickListener {
    final ClickResponseHandler clickResponseHandler;

    ReplayButtonClickListener(ClickResponseHandler clickResponseHandler) {
        this.clickResponseHandler = clickResponseHandler;
    }

    @Override
    public void onClick(View view) {
        clickResponseHandler.videoAdManager.replayVideo(clickResponseHandler.context);
    }
}
