/*
 * Negative button of the terms dialog. It records that the terms were not agreed, clears the SDK's
 * stored user data, and closes the permission activity.
 */
package com.elbelor.sdk.offerwall.innoclick.ui;

import android.content.DialogInterface;

import com.elbelor.sdk.offerwall.innoclick.InnovalueSDK;
import com.elbelor.sdk.offerwall.innoclick.preference.OfferwallPreferences;

class PermissionDisagreeListener implements DialogInterface.OnClickListener {

	private final InnovaluePermissionActivity activity;
			
	PermissionDisagreeListener(InnovaluePermissionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        OfferwallPreferences.getInstance().setTermsAgreed(activity.getApplicationContext(), false);
        InnovalueSDK.getInstance().clearUserData();
        activity.finish();
	}
}
