/*
 * Looks up the ad unit id in the manifest meta-data and turns a missing or empty value into null
 * after logging an error that names the meta-data key.
 */
package com.zenvitec.buzzcore.utils.adnetwork;

import android.content.Context;
import android.text.TextUtils;

import com.zenvitec.buzzcore.utils.AppUtils;
import com.zenvitec.lib.BuzzLog;

public class MopubHelper {
    public static String getAdUnitIdFromManifest(Context context) {
        String metaKey = "com.zenvitec.locker.mediation.mopub.ad_unit_id";

        String unitId = AppUtils.getMetaDataStringFromManifest(context, metaKey);
        if (TextUtils.isEmpty(unitId)) {
            BuzzLog.e("MopubHelper", String.format("can not find %s FROM manifest file", metaKey));
            unitId = null;
        }
        return unitId;
    }
}
