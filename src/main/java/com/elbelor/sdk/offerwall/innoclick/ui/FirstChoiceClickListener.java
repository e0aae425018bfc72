/*
 * Opens the option dialog with valueList after setting spinnerState to 1. The second-choice
 * listeners set 2 and pass labelList instead.
 */
package com.elbelor.sdk.offerwall.innoclick.ui;

import android.view.View;

class FirstChoiceClickListener implements View.OnClickListener {

	private final InnovalueContactActivity activity;
	
	FirstChoiceClickListener(InnovalueContactActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.spinnerState = 1;
		activity.showOptionDialog(activity.valueList);
	}
}
