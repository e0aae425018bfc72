package kr.mibemex.offerwall_sdk.util;

import android.content.Context;

public class DisplayUtils {
    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
