/*
 * Positive button of the terms dialog. It closes the dialog, records in OfferwallPreferences that
 * the terms were agreed, and then moves on to asking for the phone-state permission.
 */
package com.elbelor.sdk.offerwall.innoclick.ui;

import android.content.DialogInterface;

import com.elbelor.sdk.offerwall.innoclick.preference.OfferwallPreferences;

class PermissionAgreeListener implements DialogInterface.OnClickListener {

	private final InnovaluePermissionActivity activity;
			
	PermissionAgreeListener(InnovaluePermissionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // The agreement is saved before the permission request, so it is kept even if the
        // permission step fails.
        OfferwallPreferences.getInstance().setTermsAgreed(activity.getApplicationContext(), true);
        activity.requestPhoneStatePermission();
	}
}
