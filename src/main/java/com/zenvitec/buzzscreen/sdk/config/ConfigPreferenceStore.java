/*
 * Keeps the server-sent config values in the shared PreferenceStore and reads them back with
 * per-key defaults. setConfigs walks the list and, for each known key, asks isChanged to compare
 * the incoming text with the stored typed value, so unchanged or unparseable entries cause no
 * write. The initiated flag lives only in this object, not in preferences, so it starts false for
 * every new instance and records whether setConfigs has run on it. The scheduler and retry worker
 * read it to decide whether to retry. In this class ENABLED_V3 is written only by setV3Enabled,
 * not by setConfigs.
 */
package com.zenvitec.buzzscreen.sdk.config;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.config.data.Config;
import com.zenvitec.lib.BuzzLog;

import java.util.List;

import javax.inject.Inject;

public class ConfigPreferenceStore {
    private PreferenceStore preferenceStore;
    private boolean initiated = false;

    @Inject
    public ConfigPreferenceStore(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    /**
     * Only the known keys are stored, and only when changed; unknown keys are ignored. Initiated
     * becomes true even for an empty list; a number that does not parse is skipped.
     */
    public void setConfigs(List<Config> items){
        // Items are applied in list order, so a repeated key ends with its later value: "3" then
        // "7" for V3_TEST_THRESHOLD stores 3 and then 7. A null list fails on the loop and leaves
        // initiated unchanged.
        for(Config config: items) {
            String key = config.getKey();
            String value = config.getValue();

            if (PrefKeys.BATTERY_OPTIMIZATION_GUIDE_PAGE_URL.equals(key) && isChanged(key, value, String.class)) {
                preferenceStore.putString(key, value);
            } else if (PrefKeys.YOUTUBE_KEY.equals(key) && isChanged(key, value, String.class)) {
                preferenceStore.putString(key, value);
            } else if (PrefKeys.V3_TEST_ENABLED.equals(key) && isChanged(key, value, Boolean.class)) {
                // parseBoolean ignores case and gives false for any text other than "true", so
                // "TRUE" counts as true and "yes" counts as false.
                preferenceStore.putBoolean(key, Boolean.parseBoolean(value));
            } else if (PrefKeys.V3_TEST_THRESHOLD.equals(key) && isChanged(key, value, Integer.class)) {
                // isChanged returns false for a value that does not parse, so this parse is
                // reached only with a valid number.
                preferenceStore.putInt(key, Integer.parseInt(value));
            } else if (PrefKeys.STU_OPT_OUT_ENABLED.equals(key) && isChanged(key, value, Boolean.class)) {
                preferenceStore.putBoolean(key, Boolean.parseBoolean(value));
            } else if (PrefKeys.STU_OPT_OUT_VIEW_COUNT_THRESHOLD.equals(key) && isChanged(key, value, Integer.class)) {
                preferenceStore.putInt(key, Integer.parseInt(value));
            } else if (PrefKeys.OVERLAY_PERMISSION_GUIDE_FORCED.equals(key) && isChanged(key, value, Boolean.class)) {
                preferenceStore.putBoolean(key, Boolean.parseBoolean(value));
            } else if (PrefKeys.OVERLAY_PERMISSION_GUIDE_PERIOD_IN_SEC.equals(key) && isChanged(key, value, Integer.class)) {
                preferenceStore.putInt(key, Integer.parseInt(value));
            }
        }

        initiated = true;
    }

    /**
     * Compares the incoming text with what is stored for the key under the given type, reading the
     * store with fixed defaults: "" for strings, false for booleans, -1 for numbers. An empty key
     * or a null value or type gives false, so the entry is skipped.
     */
    private boolean isChanged(String key, String value, Class<?> type){
        if (StringUtils.isEmpty(key) || value == null || type == null) {
            return false;
        }

        try {

            if (type == String.class) {
                // With nothing stored the default "" is compared, so an empty incoming string is
                // not written while "abc" is.
                return !preferenceStore.getString(key, "").equals(value);

            } else if (type == Boolean.class) {
                return preferenceStore.getBoolean(key, false) != Boolean.parseBoolean(value);

            } else if (type == Integer.class) {
                int parsed;
                try {
                    parsed = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    BuzzLog.w("ConfigPreferenceStore", "Something is wrong on key[" + key + "], value[" + value + "]", e);
                    return false;
                }
                // With nothing stored the comparison is against -1, so "5" is written and "-1" is
                // skipped, even where a getter's own default is different.
                return preferenceStore.getInt(key, -1) != parsed;

            } else if (type == Long.class) {
                return preferenceStore.getLong(key, -1L) != Long.parseLong(value);
            }

            // default in case on unknown type
            return true;
        }
        catch (Throwable throwable) {
            // Any other failure, such as a Long value that does not parse, counts as changed,
            // unlike an Integer value that does not parse, which is skipped.
            BuzzLog.w("ConfigPreferenceStore", "Something is wrong on key[" + key + "], value[" + value + "]", throwable);
            return true;
        }
    }

    public interface PrefKeys {
        String BATTERY_OPTIMIZATION_GUIDE_PAGE_URL = "BATTERY_OPTIMIZATION_GUIDE_PAGE_URL";
        String YOUTUBE_KEY = "YOUTUBE_KEY";

        String V3_TEST_ENABLED = "V3_TEST_ENABLED";
        String V3_TEST_THRESHOLD = "V3_TEST_THRESHOLD";

        String STU_OPT_OUT_ENABLED = "STU_OPT_OUT_ENABLED";
        String STU_OPT_OUT_VIEW_COUNT_THRESHOLD = "STU_OPT_OUT_VIEW_COUNT_THRESHOLD";

        String OVERLAY_PERMISSION_GUIDE_FORCED = "OVERLAY_PERMISSION_GUIDE_FORCED";
        String OVERLAY_PERMISSION_GUIDE_PERIOD_IN_SEC = "OVERLAY_PERMISSION_GUIDE_PERIOD_IN_SEC";
    
        String ENABLED_V3 = "ENABLED_V3";
    }

    public String getBatteryOptimizationGuidePageUrl() {
        return preferenceStore.getString(PrefKeys.BATTERY_OPTIMIZATION_GUIDE_PAGE_URL, "");
    }

    public boolean isBatteryOptimizationGuideAvailable() {
        // True only when a non-empty URL has been stored; an empty stored URL reads as
        // unavailable.
        return StringUtils.isNotEmpty(preferenceStore.getString(PrefKeys.BATTERY_OPTIMIZATION_GUIDE_PAGE_URL, ""));
    }
    
    public String getYoutubeKey(){
        return preferenceStore.getString(PrefKeys.YOUTUBE_KEY, "");
    }

    public boolean isV3TestEnabled() {
        return preferenceStore.getBoolean(PrefKeys.V3_TEST_ENABLED, false);
    }

    public int getV3TestThreshold() {
        // Returns -1 when nothing has been stored.
        return preferenceStore.getInt(PrefKeys.V3_TEST_THRESHOLD, -1);
    }

    public boolean isSTUOptOutEnabled() {
        return preferenceStore.getBoolean(PrefKeys.STU_OPT_OUT_ENABLED, false);
    }

    public int getSTUOptOutViewCountThreshold() {
        return preferenceStore.getInt(PrefKeys.STU_OPT_OUT_VIEW_COUNT_THRESHOLD, 5);
    }

    public boolean isOverlayPermissionGuideForced() {
        return preferenceStore.getBoolean(PrefKeys.OVERLAY_PERMISSION_GUIDE_FORCED, false);
    }

    public int getOverlayPermissionGuidePeriodInSec() {
        return preferenceStore.getInt(PrefKeys.OVERLAY_PERMISSION_GUIDE_PERIOD_IN_SEC, 0);
    }

    public boolean isV3Enabled() {
        return preferenceStore.getBoolean(PrefKeys.ENABLED_V3, false);
    }

    public boolean isInitiated() {
        return initiated;
    }


    public void setV3Enabled(boolean enabled) {
        preferenceStore.putBoolean(PrefKeys.ENABLED_V3, enabled);
    }
}
