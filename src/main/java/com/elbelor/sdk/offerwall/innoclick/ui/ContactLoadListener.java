/*
 * Receives the result of loading the contact form's option data. On success it hides the loading
 * indicator, fills the choice lists and only then attaches the click listeners. On error it shows
 * the raw message in a toast and closes the activity.
 */
package com.elbelor.sdk.offerwall.innoclick.ui;

import android.widget.Toast;

import com.elbelor.sdk.offerwall.innoclick.data.ItemGroup;
import com.elbelor.sdk.offerwall.innoclick.listener.FundDataCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;

class ContactLoadListener implements FundDataCallback {

	private final InnovalueContactActivity activity;
			
	ContactLoadListener(InnovalueContactActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onData(ItemGroup data) {
        Logger.info(InnovalueContactActivity.TAG, "onLoadComplete");

        activity.hideLoading();

        activity.populateOptions(data);
        
        // The listeners are attached after populateOptions, so the option dialogs open on lists
        // that already hold the loaded data.
        activity.attachClickListeners();
    }

    @Override
    public void onError(String result) {
        Logger.error(InnovalueContactActivity.TAG, "onLoadError : msg=" + result);
        Toast.makeText(activity.getApplicationContext(), result, Toast.LENGTH_LONG).show();
        activity.hideLoading();
        activity.finish();
    }
}
