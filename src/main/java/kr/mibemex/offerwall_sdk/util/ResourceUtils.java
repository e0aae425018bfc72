package kr.mibemex.offerwall_sdk.util;

import android.content.Context;

public class ResourceUtils {
    /** The host app's string resource of that name, or "" when it has none. */
    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
