/*
 * Carries the request parameters for the /v3/configs endpoint. Each field is bound to a wire key
 * by @Key, and unitId is the only field marked @Required. Every value is a String, including
 * flags, version codes and timestamps, so callers convert them to text before setting them.
 * Getters and setters are plain field access with no validation. ConfigDataSourceRetrofit passes
 * an instance to ParamsBuilder.build to produce the request map.
 */
package com.zenvitec.buzzscreen.sdk.config.data;

import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzcore.utils.params.annotation.Params;
import com.zenvitec.buzzcore.utils.params.annotation.Required;

@Params(path = "/v3/configs")
public class ConfigParams {
    /**
     * The wire key is "package", which cannot be a Java identifier, so the field is named pkg.
     */
    @Key("package")
    private String pkg; // package name

    @Key("sdk_version")
    private String sdkVersion;

    @Key("app_version_name")
    private String appVersionName;

    /**
     * The version code is held as text, so a number such as 42 must be set as "42".
     */
    @Key("app_version_code")
    private String appVersionCode;

    @Key("carrier")
    private String carrier;

    @Key("manufacturer")
    private String manufacturer;

    @Key("resolution")
    private String resolution;

    @Key("device_name")
    private String deviceName;

    @Key("os_version")
    private String osVersion;

    @Key("ad_id")
    private String adId;

    /**
     * This flag is stored as text, and whatever spelling the caller sets is what the map receives;
     * nothing here converts or checks it.
     */
    @Key("is_ifa_limit_ad_tracking_enabled")
    private String isIfaLimitAdTrackingEnabled;

    /**
     * The device time is kept as a string, and no format or unit is enforced by this class.
     */
    @Key("device_timestamp")
    private String deviceTimeStamp;

    @Required
    @Key("unit_id")
    private String unitId;

    /**
     * These device-state flags are also Strings, so their textual form is entirely up to the
     * caller.
     */
    @Key("is_background_restricted")
    private String isBackgroundRestricted;

    @Key("is_in_battery_optimizations")
    private String isInBatteryOptimizations;

    @Key("has_overlay_permission")
    private String hasOverlayPermission;

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getResolution() {
        return resolution;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getAdId() {
        return adId;
    }

    public String getIsIfaLimitAdTrackingEnabled() {
        return isIfaLimitAdTrackingEnabled;
    }

    public String getDeviceTimeStamp() {
        return deviceTimeStamp;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getPkg() {
        return pkg;
    }

    public String getIsBackgroundRestricted() {
        return isBackgroundRestricted;
    }

    public String getIsInBatteryOptimizations() {
        return isInBatteryOptimizations;
    }

    /**
     * Like every setter here, this stores the value unchanged, including null or empty strings.
     */
    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setIsIfaLimitAdTrackingEnabled(String isIfaLimitAdTrackingEnabled) {
        this.isIfaLimitAdTrackingEnabled = isIfaLimitAdTrackingEnabled;
    }

    public void setDeviceTimeStamp(String deviceTimeStamp) {
        this.deviceTimeStamp = deviceTimeStamp;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setIsBackgroundRestricted(String isBackgroundRestricted) {
        this.isBackgroundRestricted = isBackgroundRestricted;
    }

    public void setIsInBatteryOptimizations(String isInBatteryOptimizations) {
        this.isInBatteryOptimizations = isInBatteryOptimizations;
    }
}
