/*
 * Stand-in for the Mezzo "AdMan" ad SDK (com.velviria), which no registry serves and whose first
 * commit holds only MZWebview. An ad service is not rebuilt: this plain stand-in has only the members
 * that the app and MZWebview call.
 */
package com.velviria.common.api;

import android.content.Context;

public class AdInitInfoSharedManager {
    public static String isRefresh(Context context) {
        return context.getSharedPreferences("mz_init", Context.MODE_PRIVATE).getString("refresh", "0");
    }

    public static void setRefresh(Context context, String refresh) {
        context.getSharedPreferences("mz_init", Context.MODE_PRIVATE).edit().putString("refresh", refresh).apply();
    }
}
