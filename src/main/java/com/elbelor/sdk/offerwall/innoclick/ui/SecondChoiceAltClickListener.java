/*
 * Opens the option dialog with labelList after setting spinnerState to 2. The first-choice
 * listeners set 1 and pass valueList instead.
 */
package com.elbelor.sdk.offerwall.innoclick.ui;

import android.view.View;

class SecondChoiceAltClickListener implements View.OnClickListener {

	private final InnovalueContactActivity activity;
			
	SecondChoiceAltClickListener(InnovalueContactActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.spinnerState = 2;
		activity.showOptionDialog(activity.labelList);
	}
}
