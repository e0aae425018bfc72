/*
 * Closes the dialog and then the permission activity, without changing any stored preference.
 */
package com.elbelor.sdk.offerwall.innoclick.ui;

import android.content.DialogInterface;

class PermissionDismissListener implements DialogInterface.OnClickListener {

	private final InnovaluePermissionActivity activity;
			
	PermissionDismissListener(InnovaluePermissionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
	}
}
