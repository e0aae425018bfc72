/*
 * Stores one allocation JSON object in preferences along with the timestamp of its save, and
 * returns it only within 3600 seconds of that save; clearCache removes both keys together.
 */
package com.zenvitec.locker;

import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.lib.BuzzLog;

import org.json.JSONException;
import org.json.JSONObject;

class AllocationCache {
    static final String TAG = "com.zenvitec.locker.a";

    static void saveCache(JSONObject allocData) {
        PreferenceHelper.putString("alloc_cache_data", allocData.toString());
        PreferenceHelper.putInt("alloc_cache_time", TimeUtils.getCurrentTimestamp());
    }

    static JSONObject loadCache() {
        // the cache expires every hour
        if (TimeUtils.getCurrentTimestamp() > PreferenceHelper.getInt("alloc_cache_time", 0) + 3600) {
            BuzzLog.d(TAG, "[GET] expired");
            return null;
        }

        String cacheData = PreferenceHelper.getString("alloc_cache_data", null);
        // Missing, empty or unparsable data all return null, the same as an expired cache.
        if (cacheData != null && !"".equals(cacheData)) {
            try {
                JSONObject ret = new JSONObject(cacheData);
                BuzzLog.d(TAG, "[GET] success");
                return ret;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    static void clearCache() {
        PreferenceHelper.remove("alloc_cache_data");
        PreferenceHelper.remove("alloc_cache_time");
    }
}
