/*
 * Stand-in for the Mezzo "AdMan" ad SDK (com.velviria), which no registry serves and whose first
 * commit holds only MZWebview. An ad service is not rebuilt: this plain stand-in has only the members
 * that the app and MZWebview call.
 */
package com.velviria.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class BrowserUtl {
    public static String TEMP_BROWSERINFO = "";
    private static final List<String> BROWSERS = new ArrayList<>();

    public static void add(String browserPackage) {
        BROWSERS.add(browserPackage);
    }

    public static void removeAll() {
        BROWSERS.clear();
    }

    public static void callBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
