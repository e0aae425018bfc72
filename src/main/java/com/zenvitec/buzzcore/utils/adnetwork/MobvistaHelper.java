/*
 * Reads the mediation app id and app key from manifest meta-data through AppUtils; both getters
 * follow one pattern and return null, after logging an error that names the key, when the entry is
 * missing or empty.
 */
package com.zenvitec.buzzcore.utils.adnetwork;

import android.content.Context;
import android.text.TextUtils;

import com.zenvitec.buzzcore.utils.AppUtils;
import com.zenvitec.lib.BuzzLog;

public class MobvistaHelper {
    public static String getAppIdFromManifest(Context context) {
        String metaKey = "com.zenvitec.locker.mediation.mobvista.app_id";

        String appKey = AppUtils.getMetaDataStringFromManifest(context, metaKey);
        if(TextUtils.isEmpty(appKey)){
            BuzzLog.e("MobvistaHelper", "can not find " + metaKey + " FROM manifest file");
            // Empty and absent entries both come back as null, so callers need only a single null
            // check.
            appKey = null;
        }
        return appKey;
    }

    public static String getAppKeyFromManifest(Context context) {
        String metaKey = "com.zenvitec.locker.mediation.mobvista.app_key";

        String appKey = AppUtils.getMetaDataStringFromManifest(context, metaKey);
        if(TextUtils.isEmpty(appKey)){
            BuzzLog.e("MobvistaHelper", "can not find " + metaKey + " FROM manifest file");
            appKey = null;
        }
        return appKey;
    }
}
