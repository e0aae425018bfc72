/*
 * Header dialog callbacks for the contact-us screen: the left-button callback closes the activity,
 * and the right-button callback does nothing.
 */
package com.elbelor.sdk.offerwall.innoclick.ui;

import com.elbelor.sdk.offerwall.innoclick.listener.StateCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;

class ContactUsDialogListener implements StateCallback {

	private final InnovalueContactUSActivity activity;
	
	ContactUsDialogListener(InnovalueContactUSActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onOpen() {
        Logger.info(InnovalueContactUSActivity.TAG, "onLeftButtonClick()");
        activity.finish();
    }
    
    @Override
    public void onClosed() {
    }
}
