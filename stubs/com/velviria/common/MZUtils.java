/*
 * Stand-in for the Mezzo "AdMan" ad SDK (com.velviria), which no registry serves and whose first
 * commit holds only MZWebview. An ad service is not rebuilt: this plain stand-in has only the members
 * that the app and MZWebview call.
 */
package com.velviria.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MZUtils {
    /** The size a dialog gets on a screen: the given size, at most the screen's. */
    public static int nearSize(int size, int screen) {
        return Math.min(size, screen);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
