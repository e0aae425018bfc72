package com.zenvitec.buzzscreen.sdk.model;

import android.content.Context;

import com.zenvitec.buzzcore.utils.DeviceUtils;

/**
 * Whether the device is online now, and on Wi-Fi.
 */
public class NetworkManager {
    private final Context context;

    public NetworkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isNetworkConnected() {
        return DeviceUtils.isNetworkConnected(context);
    }

    public boolean isWifi() {
        return DeviceUtils.getNetworkType(context) == DeviceUtils.NetworkType.NETWORK_TYPE_WIFI;
    }
}
