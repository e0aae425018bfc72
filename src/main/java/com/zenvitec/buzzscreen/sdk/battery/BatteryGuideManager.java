package com.zenvitec.buzzscreen.sdk.battery;

/**
 * Where the battery-optimisation guide was opened from; the name goes with the settings monitor
 * as its tracking label.
 */
public class BatteryGuideManager {
    public enum TriggerType {
        LockscreenBanner,
        App
    }
}
