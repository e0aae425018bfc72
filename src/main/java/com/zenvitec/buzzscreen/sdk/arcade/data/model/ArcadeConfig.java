package com.zenvitec.buzzscreen.sdk.arcade.data.model;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * What the arcade page needs: its URL, the app, the device and the two ad units (banner and exit).
 */
public class ArcadeConfig {
    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_APP_ID = "EXTRA_APP_ID";
    public static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";
    public static final String EXTRA_BANNER_UNIT_ID = "EXTRA_BANNER_UNIT_ID";
    public static final String EXTRA_EXIT_AD_UNIT_ID = "EXTRA_EXIT_AD_UNIT_ID";

    private final String url;
    private final String appId;
    private final int deviceId;
    private final String bannerUnitId;
    private final String exitAdUnitId;

    public ArcadeConfig(String url, String appId, int deviceId, String bannerUnitId, String exitAdUnitId) {
        this.url = url;
        this.appId = appId;
        this.deviceId = deviceId;
        this.bannerUnitId = bannerUnitId;
        this.exitAdUnitId = exitAdUnitId;
    }

    /** Null when the extras hold no app id. */
    public static ArcadeConfig createArcadeConfig(Bundle extras) {
        if (extras == null || TextUtils.isEmpty(extras.getString(EXTRA_APP_ID))) {
            return null;
        }
        return new ArcadeConfig(extras.getString(EXTRA_URL), extras.getString(EXTRA_APP_ID), extras.getInt(EXTRA_DEVICE_ID),
                extras.getString(EXTRA_BANNER_UNIT_ID), extras.getString(EXTRA_EXIT_AD_UNIT_ID));
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        bundle.putString(EXTRA_APP_ID, appId);
        bundle.putInt(EXTRA_DEVICE_ID, deviceId);
        bundle.putString(EXTRA_BANNER_UNIT_ID, bannerUnitId);
        bundle.putString(EXTRA_EXIT_AD_UNIT_ID, exitAdUnitId);
        return bundle;
    }

    public String getUrl() {
        return url;
    }

    public String getAppId() {
        return appId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getBannerUnitId() {
        return bannerUnitId;
    }

    public String getExitAdUnitId() {
        return exitAdUnitId;
    }
}
