package com.valmefen.notitome.utill;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Other apps: opening them, their store pages, and the soft keyboard.
 */
public class ApplicationUtils {

    /** The lock-screen companion app. */
    public static final String LOCKSCREEN_PACKAGE = "com.valmefen.notitome.lock";

    public static String getAppVersionName(Context context) {
        return DeviceUtils.getAppVersionName(context);
    }

    /** Opens the app if it is installed, otherwise its store page. */
    public static void appClickEvent(Activity activity, String packageName) {
        if (checkPackageLocal(activity, packageName)) {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return;
            }
        }
        goMarket(activity, packageName);
    }

    public static boolean checkPackageLocal(Activity activity, String packageName) {
        return isInstalled(activity, packageName);
    }

    public static void goMarket(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isLockscreenAppInstalled(Context context) {
        return isInstalled(context, LOCKSCREEN_PACKAGE);
    }

    private static boolean isInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
