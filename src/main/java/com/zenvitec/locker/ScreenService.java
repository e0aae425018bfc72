/*
 * Handles forwarded screen events one intent at a time on the IntentService worker thread. For
 * each intent it first decides whether the locker may be shown: not while a call is ringing or in
 * progress, and not while a running process name contains a listed visual-voicemail package. On
 * screen-off it syncs the V3 test settings with the beta-test interface, tells BuzzLocker the
 * screen went off, and shows the locker if allowed. On screen-on it only notifies BuzzLocker. The
 * config store is fetched once in the constructor and reused for every intent.
 */
package com.zenvitec.locker;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.config.ConfigPreferenceStore;
import com.zenvitec.lib.BuzzLog;

import java.util.List;

public class ScreenService extends IntentService {
	static final String TAG = ScreenService.class.getName();

	private final ConfigPreferenceStore configPreferenceStore;

	/**
	 * Matched as substrings of process names, so a sub-process such as a package name followed by
	 * a suffix also counts as running.
	 */
	static final String[] VISUAL_VOICEMAIL_PACKAGES = {
			"be.basecompany.vvm.base",
			"be.basecompany.vvm.jim",
			"com.asus.vvm",
			"com.att.mobile.android.vvm",
			"com.comcast.modesto.vvm.client",
			"com.cspire.vvm",
			"com.cubeio.vvm.telmore",
			"com.cubeio.vvm.yousee",
			"com.eastlink.vvm",
			"com.fido.vvm",
			"com.freedompop.vvm",
			"com.htc.vvm",
			"com.lge.vvm",
			"com.metropcs.service.vvm",
			"com.metropcs.vvm",
			"com.mizmowireless.vvm",
			"com.motorola.vvm",
			"com.motorola.vzw.vvm",
			"com.moviuscorp.bluegrasscellularvvm",
			"com.moviuscorp.cellcomvvm.com",
			"com.moviuscorp.cricketvvm",
			"com.moviuscorp.nextechvvm",
			"com.moviuscorp.nextechwirelessvvm",
			"com.moviuscorp.siwirelessvvm",
			"com.northwestcell.vvm",
			"com.orange.vvm",
			"com.rogers.vvm",
			"com.samsung.vvm",
			"com.silentcom.a1vvm",
			"com.silentcom.moviusvvm",
			"com.silentcom.vvm",
			"com.tmobile.vvm.application",
			"com.ureach.android.cimvvm.gta",
			"com.ureach.android.cimvvm.nteract",
			"com.vna.service.vvm",
			"com.vvmedia.app.nyv",
			"com.vzw.vvm.androidclient",
			"com.youmail.android.vvm"
	};

	public ScreenService() {
		super("ScreenService");
		this.configPreferenceStore = BuzzLocker.getInstance().getLockScreenProvider().getConfigPreferenceStore();
	}

	/**
	 * Scans every running process against every listed package and stops at the first match; a
	 * null ActivityManager or process list counts as not running.
	 */
	private boolean isVoicemailAppRunning() {
		final Context context = getApplicationContext();
		ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
		if (am != null) {
			List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
			if (procInfos != null) {
				for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
					for (String packageName : VISUAL_VOICEMAIL_PACKAGES) {
						if (processInfo.processName.contains(packageName)) {
							BuzzLog.d(TAG, "VoiceMailh is Running: " + packageName);
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Sends the stored V3 test flag and threshold, and restarts the app when the returned state
	 * differs from BuzzScreen's current V3 state (for example, true returned while isV3Enabled()
	 * is false); with no beta-test interface it does nothing.
	 */
	private void applyV3TestConfig() {
		BetaTestInterface betaTestInterface = BuzzLocker.getBetaTestInterface();
		if (betaTestInterface == null) {
			return;
		}

		boolean isUpdated = betaTestInterface.notifyV3TestConfig(this.configPreferenceStore.isV3TestEnabled(), this.configPreferenceStore.getV3TestThreshold());
		if (isUpdated != BuzzScreen.getInstance().isV3Enabled()) {
			BuzzLocker.getInstance().restartApp();
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}

		final Context context = getApplicationContext();
		TelephonyManager telephonyManager =
				(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		boolean canShowLocker = true;

		int callState = telephonyManager.getCallState();
		// Ringing or off-hook blocks the locker; idle and any other state leave it allowed.
		switch (callState) {
			case TelephonyManager.CALL_STATE_RINGING: // A call is incoming
			case TelephonyManager.CALL_STATE_OFFHOOK: // A call is in progress
				canShowLocker = false;
				break;
			default:
				break;
		}

		// The process scan runs only when no call has already blocked the locker.
		if (canShowLocker && isVoicemailAppRunning()) {
			canShowLocker = false;
		}

		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			BuzzLog.d(TAG, "onReceive ACTION_SCREEN_OFF");

			// Runs first on screen-off, ahead of the notification and the locker.
			applyV3TestConfig();

			BuzzLocker.getInstance().notifyScreenOff();
			if (canShowLocker) {
				BuzzLocker.getInstance().showLocker(false);
			}
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			BuzzLog.d(TAG, "onReceive ACTION_SCREEN_ON");
			BuzzLocker.getInstance().notifyScreenOn();
		}
	}
}
