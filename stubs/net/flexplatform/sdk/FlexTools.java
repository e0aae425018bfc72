/*
 * Stand-in for the Flex offerwall SDK (net.flexplatform.sdk), which no registry serves: opening the
 * offerwall records the request and shows a plain notice; there is no offer list.
 */
package net.flexplatform.sdk;

import android.app.Activity;
import android.widget.Toast;

public class FlexTools {

    private static String lastUserKey;

    public static void FlexAdList(Activity activity, String appKey, String userKey, String screenMode) {
        lastUserKey = userKey;
        Toast.makeText(activity, "Flex offerwall", Toast.LENGTH_SHORT).show();
    }

    public static String getLastUserKey() {
        return lastUserKey;
    }
}
