package com.ixvofen.naswall;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Emulator signs that the NAS Wall sends to its server: isEmulator from the build properties,
 * check for the BlueStacks player (its files or apps), answered on the main thread.
 */
final class EmulatorChecker {

	interface Callback {
		void onResult(boolean isBlueStacks);

		void onError();
	}

	private static final String[] BLUESTACKS_FILES = {
			"/data/.bluestacks.prop", "/sdcard/windows/BstSharedFolder", "/data/app/com.bluestacks.home-1"
	};
	private static final String[] BLUESTACKS_PACKAGES = {
			"com.bluestacks.home", "com.bluestacks.appmart", "com.bluestacks.settings"
	};

	private EmulatorChecker() {
	}

	static void check(final Context context, final Callback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean blueStacks = false;
				boolean failed = false;
				try {
					for (String path : BLUESTACKS_FILES) {
						blueStacks |= new File(path).exists();
					}
					for (String packageName : BLUESTACKS_PACKAGES) {
						blueStacks |= AppUtils.isInstalled(context, packageName);
					}
				} catch (Exception e) {
					failed = true;
				}
				final boolean result = blueStacks;
				final boolean error = failed;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (error) {
							callback.onError();
						} else {
							callback.onResult(result);
						}
					}
				});
			}
		}).start();
	}

	static boolean isEmulator() {
		return Build.FINGERPRINT.startsWith("generic")
				|| Build.FINGERPRINT.contains("emulator")
				|| Build.MODEL.contains("google_sdk")
				|| Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for")
				|| Build.MANUFACTURER.contains("Genymotion")
				|| Build.HARDWARE.contains("goldfish")
				|| Build.HARDWARE.contains("ranchu")
				|| "google_sdk".equals(Build.PRODUCT)
				|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
	}
}
