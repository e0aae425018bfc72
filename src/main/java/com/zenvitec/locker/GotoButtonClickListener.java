/*
 * Click listener for the goto button that ClickResponseHandler installs after a successful click;
 * it opens the manager's landing URL.
 */
package com.zenvitec.locker;

import android.view.View;

class GotoButtonClickListener implements View.OnClickListener {
    final ClickResponseHandler clickResponseHandler;

    GotoButtonClickListener(ClickResponseHandler clickResponseHandler) {
        this.clickResponseHandler = clickResponseHandler;
    }

    @Override
    public void onClick(View view) {
        VideoAdManager videoAdManager = clickResponseHandler.videoAdManager;
        videoAdManager.openLandingPage(videoAdManager.getLandingUrl());
    }
}
