/*
 * Stand-in for the Mintegral (formerly Mobvista) ad SDK (com.mintegral.msdk), which no registry
 * serves: the calls the project makes; every native load is answered "no fill".
 */
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    public enum PLUGIN_LOAD_STATUS {
        INITIAL, COMPLETED
    }

    private PLUGIN_LOAD_STATUS status = PLUGIN_LOAD_STATUS.INITIAL;

    public PLUGIN_LOAD_STATUS getStatus() {
        return status;
    }

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
        status = PLUGIN_LOAD_STATUS.COMPLETED;
    }

    public void setUserPrivateInfoType(Context context, String key, int value) {
    }

    public void release() {
        status = PLUGIN_LOAD_STATUS.INITIAL;
    }
}
