/*
 * Drives the order in which the permission activity collects IDs into the SDK's user
 * configuration: the device ID, then the account, then an ID task returning the Android ID, ad ID
 * and MAC address. onError stores a received device ID, and onStart stores an empty one. Either
 * way, both continue to the account permission. onCancel stores the account and starts the ID
 * task. onComplete shows an error dialog instead. onResult finishes the activity only when both
 * the Android ID and the ad ID are present.
 */
package com.elbelor.sdk.offerwall.innoclick.ui;

import com.elbelor.sdk.offerwall.innoclick.InnovalueSDK;
import com.elbelor.sdk.offerwall.innoclick.listener.MissionCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;

class PermissionIdListener implements MissionCallback {

	private final InnovaluePermissionActivity activity;
			
	PermissionIdListener(InnovaluePermissionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(String id) {
        Logger.info(InnovaluePermissionActivity.TAG, "onReceivedDeviceID" + "() : id=" + id);
        InnovalueSDK.getInstance().getConf().getUser().setDeviceID(id);
        activity.requestAccountsPermission();
    }

    @Override
    public void onStart() {
        Logger.error(InnovaluePermissionActivity.TAG, "onErrorDeviceID" + "()");
        // An empty device ID is stored so that the flow still continues to the account step
        // without one.
        InnovalueSDK.getInstance().getConf().getUser().setDeviceID("");
        activity.requestAccountsPermission();
    }

    @Override
    public void onCancel(String account) {
        Logger.info(InnovaluePermissionActivity.TAG, "onReceivedAccount" + "() : account=" + account);
        InnovalueSDK.getInstance().getConf().getUser().setAccountID(account);
        activity.startIdTask();
    }

    @Override
    public void onComplete() {
        Logger.error(InnovaluePermissionActivity.TAG, "onErrorAccountID" + "()");
        // The message depends on the SDK level: API 23 (M) and above shows adListErrorMessage,
        // older versions show accountIdErrorMessage.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
        	activity.showErrorDialog(LocalizedStrings.getLocalizedString(LocalizedStrings.adListErrorMessage, activity.localeCode));
        } else {
        	activity.showErrorDialog(LocalizedStrings.getLocalizedString(LocalizedStrings.accountIdErrorMessage, activity.localeCode));
        }               
    }

    @Override
    public void onResult(String aid, String adid, String mac) {
        Logger.info(InnovaluePermissionActivity.TAG, "onReceivedIDTask() : aid=" + aid + ", adid=" + adid + ", mac=" + mac);
        // The Android ID is checked before the ad ID, so only the first missing one is reported.
        // No ID is stored unless both are present.
        if (aid == null) {
        	activity.showErrorDialog(LocalizedStrings.getLocalizedString(LocalizedStrings.androidIdErrorMessage, activity.localeCode));
        } else if (adid == null) {
        	activity.showErrorDialog(LocalizedStrings.getLocalizedString(LocalizedStrings.googleAdIdErrorMessage, activity.localeCode));
        } else {
        	InnovalueSDK.getInstance().getConf().getUser().setAndroidID(aid);
        	InnovalueSDK.getInstance().getConf().getUser().setAdID(adid);
        	// The MAC address is optional. A null MAC is stored as an empty string and does not
        	// block finishing.
        	if (mac == null) {
        		InnovalueSDK.getInstance().getConf().getUser().setMacAddress("");
        	} else {
        		InnovalueSDK.getInstance().getConf().getUser().setMacAddress(mac);
        	}
        	Logger.info(InnovaluePermissionActivity.TAG, "all id received");
        	activity.finish();
        }
    }
}
