package com.elbelor.sdk.offerwall.innoclick.ui;

import android.content.Intent;

import com.elbelor.sdk.offerwall.innoclick.listener.StateCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;

/**
 * Bridges the header dialog buttons of the contact screen to navigation. The left-button callback
 * closes the contact activity. The right-button callback opens the point-history activity and
 * passes the activity's offerwallContext as the "mUser" extra.
 */
class ContactDialogListener implements StateCallback {

	private final InnovalueContactActivity activity;
	
	ContactDialogListener(InnovalueContactActivity activity) {
		this.activity = activity;
	}
	
    /*
     * 이전 버튼 핸들러
     * @see com.elbelor.sdk.offerwall.innoclick.listener.StateCallback#onOpen()
     */
    @Override
    public void onOpen() {
        Logger.info(InnovalueContactActivity.TAG, "onLeftButtonClick()");
        activity.finish();
    }

    @Override
    public void onClosed() {
        Logger.info(InnovalueContactActivity.TAG, "onRightButtonClick()");
        // The point activity casts "mUser" to InnovalueUserData. If offerwallContext is not that
        // type, it shows a failure toast and closes at once.
        Intent intent = new Intent(activity.getApplicationContext(), InnovaluePointActivity.class);
        intent.putExtra("mUser", activity.offerwallContext);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
