package com.syvanor.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Entry of the AppAll offerwall: initOfferWall keeps the offerwall key and the user id (and reads
 * the advertising id), showAppAllOfferwall opens AppAllOfferwallActivity with them. The result code
 * goes to the activity when it implements AppAllOfferwallSDKListener: 0 opened, -1 no user id, -2 no
 * offerwall key.
 */
public class AppAllOfferwallSDK {

	public interface AppAllOfferwallSDKListener {
		void AppAllOfferwallSDKCallback(int errCode);
	}

	private static AppAllOfferwallSDK instance;

	private String offerwallKey;
	private String userId;
	private volatile String googleAdId = "";

	public static synchronized AppAllOfferwallSDK getInstance() {
		if (instance == null) {
			instance = new AppAllOfferwallSDK();
		}
		return instance;
	}

	public void initOfferWall(Context context, String offerwallKey, String userId) {
		this.offerwallKey = offerwallKey;
		this.userId = userId;
		final Context app = context.getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					googleAdId = AdvertisingIdClient.getAdvertisingIdInfo(app).getId();
				} catch (Exception e) {
					googleAdId = "";
				}
			}
		}).start();
	}

	public boolean showAppAllOfferwall(Activity activity) {
		int code = 0;
		if (offerwallKey == null || offerwallKey.trim().length() == 0) {
			code = -2;
		} else if (userId == null || userId.trim().length() == 0) {
			code = -1;
		}
		if (activity instanceof AppAllOfferwallSDKListener) {
			((AppAllOfferwallSDKListener) activity).AppAllOfferwallSDKCallback(code);
		}
		if (code != 0) {
			return false;
		}
		Intent intent = new Intent(activity, AppAllOfferwallActivity.class);
		intent.putExtra(AppAllOfferwallActivity.KEY_OFFERWALL_KEY, offerwallKey);
		intent.putExtra(AppAllOfferwallActivity.KEY_USER_ID, userId);
		intent.putExtra(AppAllOfferwallActivity.KEY_GOOGLE_ADID, googleAdId == null ? "" : googleAdId);
		activity.startActivity(intent);
		return true;
	}
}
