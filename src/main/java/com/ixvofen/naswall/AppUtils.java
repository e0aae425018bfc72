package com.ixvofen.naswall;

import android.content.Context;
import android.content.pm.PackageManager;

import java.net.URLEncoder;

final class AppUtils {

	private AppUtils() {
	}

	static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** UTF-8 URL encoding; null is sent as an empty value. */
	static String urlEncode(String text) {
		if (text == null) {
			return "";
		}
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
