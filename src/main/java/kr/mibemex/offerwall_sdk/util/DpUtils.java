package kr.mibemex.offerwall_sdk.util;

import android.content.Context;

public class DpUtils {
    public static float toPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
