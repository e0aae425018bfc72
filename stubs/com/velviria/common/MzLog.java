/*
 * Stand-in for the Mezzo "AdMan" ad SDK (com.velviria), which no registry serves and whose first
 * commit holds only MZWebview. An ad service is not rebuilt: this plain stand-in has only the members
 * that the app and MZWebview call.
 */
package com.velviria.common;

import android.util.Log;

public class MzLog {
    public static boolean ISLOG = false;

    public static void d(String msg) {
        Log.d("MzLog", String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e("MzLog", String.valueOf(msg));
    }

    public static void devLog(String msg) {
        Log.v("MzLog", String.valueOf(msg));
    }
}
