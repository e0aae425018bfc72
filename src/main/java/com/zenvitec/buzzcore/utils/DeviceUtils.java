package com.zenvitec.buzzcore.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Device state the SDKs read: network, screen, lock, memory and display size.
 */
public final class DeviceUtils {

    public enum NetworkType {
        NETWORK_TYPE_NONE, NETWORK_TYPE_WIFI, NETWORK_TYPE_MOBILE, NETWORK_TYPE_OTHER
    }

    private DeviceUtils() {
    }

    /** Bytes the VM may still allocate before it reaches its heap limit. */
    public static long getRemainMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_TYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_TYPE_MOBILE;
            default:
                return NetworkType.NETWORK_TYPE_OTHER;
        }
    }

    public static String getNetworkTypeName(Context context) {
        switch (getNetworkType(context)) {
            case NETWORK_TYPE_WIFI:
                return "wifi";
            case NETWORK_TYPE_MOBILE:
                return "mobile";
            case NETWORK_TYPE_NONE:
                return "none";
            default:
                return "other";
        }
    }

    public static String getCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    public static String getMccMnc(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? "" : manager.getNetworkOperator();
    }

    public static void setPhoneStateListener(Context context, PhoneStateListener listener, int events) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            try {
                manager.listen(listener, events);
            } catch (SecurityException ignored) {
                // no phone state permission: calls are not watched
            }
        }
    }

    public static boolean isScreenOn(Context context) {
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return manager != null && manager.isInteractive();
    }

    public static boolean isLocked(Context context) {
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return manager != null && manager.isKeyguardLocked();
    }

    /** True when the user set a PIN, pattern or password. */
    public static boolean isDeviceSecure(Context context) {
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return manager != null && manager.isKeyguardSecure();
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /** The usable screen size with the shorter side as x. */
    public static Point getPortraitScreenSize(Context context) {
        Point size = getScreenSize(context);
        return new Point(Math.min(size.x, size.y), Math.max(size.x, size.y));
    }

    /** The whole display size, system bars included, with the shorter side as x. */
    public static Point getRealPortraitScreenSize(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        if (manager == null) {
            size = getScreenSize(context);
        } else {
            manager.getDefaultDisplay().getRealSize(size);
        }
        return new Point(Math.min(size.x, size.y), Math.max(size.x, size.y));
    }

    public static boolean hasSoftNavigationBar(Context context) {
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    /** Sends a tap (down, then up) to the middle of the view. */
    public static void simulateClickEvent(View view) {
        if (view == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
