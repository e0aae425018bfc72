package com.zenvitec.buzzcore.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import java.util.List;

/**
 * Platform state: running services, battery optimisation, background limits and browsers.
 */
public final class PlatformUtils {

    private PlatformUtils() {
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClassName.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** True when the system may stop the app to save battery (it is not on the whitelist). */
    public static boolean isInBatteryOptimizations(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return manager != null && !manager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static boolean isBackgroundRestricted(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isBackgroundRestricted();
    }

    private static Intent browserIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
    }

    /** The package of the default browser, or null when none is set. */
    public static String getDefaultBrowserPackageName(Context context) {
        ResolveInfo info = context.getPackageManager().resolveActivity(browserIntent(), PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    public static String[] getAllBrowserPackageNames(Context context) {
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(browserIntent(), 0);
        String[] names = new String[infos.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = infos.get(i).activityInfo.packageName;
        }
        return names;
    }
}
