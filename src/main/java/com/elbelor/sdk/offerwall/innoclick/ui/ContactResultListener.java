/*
 * Handles the server reply to a submitted inquiry. Success shows a localized confirmation toast
 * and closes the contact activity. Failure shows the server's message but leaves the activity
 * open, so the filled form stays available for another submit.
 */
package com.elbelor.sdk.offerwall.innoclick.ui;

import android.widget.Toast;

import com.elbelor.sdk.offerwall.innoclick.listener.SimpleCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;

class ContactResultListener implements SimpleCallback {

	private final InnovalueContactActivity activity;
	
	ContactResultListener(InnovalueContactActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onSuccess2() {
        Logger.info(InnovalueContactActivity.TAG, "onSuccess()");
        activity.hideLoading();
        Toast.makeText(activity.getApplicationContext(), LocalizedStrings.getLocalizedString(LocalizedStrings.inquiryRegisteredMessage, activity.offerwallContext.getUser().getLocaleCode()), Toast.LENGTH_LONG).show();
        activity.finish();
    }

    @Override
    public void onFailure(String result) {
        Logger.info(InnovalueContactActivity.TAG, "onError() : msg=" + result);
        activity.hideLoading();
        Toast.makeText(activity.getApplicationContext(), result, Toast.LENGTH_LONG).show();
    }
}
