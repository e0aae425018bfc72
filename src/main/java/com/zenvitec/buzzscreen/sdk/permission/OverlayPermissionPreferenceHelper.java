/*
 * Stores when the overlay-permission guide was last shown and compares the elapsed time with the
 * configured period to decide whether the guide may show again.
 */
package com.zenvitec.buzzscreen.sdk.permission;

import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.config.ConfigPreferenceStore;

import javax.inject.Inject;

public class OverlayPermissionPreferenceHelper {
    private final PreferenceStore preferenceStore;
    private final ConfigPreferenceStore configPreferenceStore;

    @Inject
    public OverlayPermissionPreferenceHelper(PreferenceStore preferenceStore, ConfigPreferenceStore configPreferenceStore) {
        this.preferenceStore = preferenceStore;
        this.configPreferenceStore = configPreferenceStore;
    }

    public int getGuideLastShownTimestamp() {
        // Returns 0 when the guide has never been shown. In that case the elapsed time equals the
        // current timestamp, so the period normally counts as passed.
        return preferenceStore.getInt("overlay_permission_guide_last_shown_timestamp", 0);
    }

    public boolean isGuideForced() {
        return configPreferenceStore.isOverlayPermissionGuideForced();
    }

    public boolean isGuidePeriodPassed() {
        int lastGuideTimestamp = getGuideLastShownTimestamp();
        // Example: last shown at 1000, now 50000 and a period of 86400 give 49000, which is below
        // the period, so the guide stays hidden.
        int timeFromCrnt = TimeUtils.getCurrentTimestamp() - lastGuideTimestamp;

        return timeFromCrnt >= configPreferenceStore.getOverlayPermissionGuidePeriodInSec();
    }

    public void markGuideLastShownTimestamp() {
        preferenceStore.putInt("overlay_permission_guide_last_shown_timestamp", TimeUtils.getCurrentTimestamp());
    }
}
