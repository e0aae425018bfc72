package com.elbelor.sdk.offerwall.innoclick;

import android.content.Context;
import android.os.Build;

import com.elbelor.sdk.offerwall.innoclick.data.InnovalueUser;
import com.elbelor.sdk.offerwall.innoclick.data.InnovalueUserData;
import com.elbelor.sdk.offerwall.innoclick.listener.InnovalueListener;
import com.elbelor.sdk.offerwall.innoclick.listener.MissionCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.elbelor.sdk.offerwall.innoclick.network.CpaLoader;
import com.elbelor.sdk.offerwall.innoclick.task.DeviceInfoTask;

/**
 * Entry of the SDK: holds the configuration (user data) that the screens and loaders read, and
 * reports the host app's CPA events (type 2, join) to the ad server.
 */
public class InnovalueSDK {
	private static final String TAG = InnovalueSDK.class.getSimpleName();
	private static InnovalueSDK instance = null;

	private InnovalueUserData conf = new InnovalueUserData();

	public static InnovalueSDK getInstance() {
		if (instance == null)
			instance = new InnovalueSDK();

		return instance;
	}

	public InnovalueUserData getConf() {
		return conf;
	}

	/**
	 * The code the host app was given (its pid), with this device's model and brand.
	 */
	public void setUserName(String userName) {
		conf.getUser().setPid(userName);
		conf.getUser().setModel(Build.MODEL);
		conf.getUser().setBrand(Build.BRAND);
	}

	public void clearUserData() {
		conf.clearUserInfo();
	}

	/**
	 * Reads the device ids, then posts the join event; the result comes to onJoined or onErrorJoin.
	 */
	public void joinComplete(Context context, InnovalueListener listener) {
		new DeviceInfoTask(context, new CpaIdListener(context, listener, 2)).execute();
	}

	/** Stores the ids DeviceInfoTask read and posts the CPA event of the given type. */
	private class CpaIdListener implements MissionCallback {
		private final Context context;
		private final InnovalueListener listener;
		private final int type;

		CpaIdListener(Context context, InnovalueListener listener, int type) {
			this.context = context;
			this.listener = listener;
			this.type = type;
		}

		@Override
		public void onResult(String aid, String adid, String mac) {
			Logger.info(TAG, "cpa ids : aid=" + aid + ", adid=" + adid);
			InnovalueUser user = conf.getUser();
			user.setAndroidID(aid);
			user.setAdID(adid);
			user.setMacAddress(mac);
			new CpaLoader(context, user, listener).load(type);
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onError(String message) {
			listener.onErrorJoin(message);
		}

		@Override
		public void onComplete() {
		}

		@Override
		public void onCancel(String message) {
			listener.onErrorJoin(message);
		}
	}
}
