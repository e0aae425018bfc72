/*
 * Answers whether the device screen is on, either through DeviceUtils with the stored context or
 * by asking a given PowerManager whether the device is interactive.
 */
package com.zenvitec.buzzscreen.sdk.model.screen;

import android.content.Context;
import android.os.PowerManager;

import com.zenvitec.buzzcore.utils.DeviceUtils;

public class ScreenManager {
    private Context context;

    public ScreenManager(Context context) {
        this.context = context;
    }

    public boolean isScreenOn() {
        return DeviceUtils.isScreenOn(context);
    }

    public boolean isScreenOn(PowerManager powerManager) {
        return powerManager.isInteractive();
    }
}
