/*
 * Stand-in for the Mezzo "AdMan" ad SDK (com.velviria), which no registry serves and whose first
 * commit holds only MZWebview. An ad service is not rebuilt: this plain stand-in has only the members
 * that the app and MZWebview call.
 */
package com.velviria.common;

import android.content.Context;

public class MZDisplayUtil {
    public static float convertPixelsToDp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
