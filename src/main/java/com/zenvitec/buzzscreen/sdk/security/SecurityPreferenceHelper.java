/*
 * Keeps the security-related preference values: a view counter and two flags live in the
 * PreferenceStore, while the enable switch and the count threshold come from the
 * ConfigPreferenceStore. isSTUOptOutSettingEligible joins both stores, so each
 * incrementStuViewCount call feeds its threshold check.
 */
package com.zenvitec.buzzscreen.sdk.security;

import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.config.ConfigPreferenceStore;

/**
 * SDK 전용
 * Security 관련 preference를 제어 함
 */
public class SecurityPreferenceHelper {
    private final PreferenceStore preferenceStore;
    private final ConfigPreferenceStore configPreferenceStore;

    public SecurityPreferenceHelper(PreferenceStore preferenceStore, ConfigPreferenceStore configPreferenceStore) {
        this.preferenceStore = preferenceStore;
        this.configPreferenceStore = configPreferenceStore;
    }

    private int getStuOptOutThreshold() {
        return configPreferenceStore.getSTUOptOutViewCountThreshold();
    }

    private boolean hasReachedStuViewThreshold() {
        // The comparison is inclusive: with a threshold of 3, the third counted view already
        // reaches it.
        return getStuViewCount() >= getStuOptOutThreshold();
    }

    public int getStuViewCount() {
        return preferenceStore.getInt("stu_view_count", 0);
    }

    /**
     * Reads the stored count, which is 0 when absent, adds one, writes it back and returns the new
     * value, so the first call returns 1.
     */
    public int incrementStuViewCount() {
        int count = getStuViewCount() + 1;
        preferenceStore.putInt("stu_view_count", count);

        return count;
    }

    public boolean isRollbackMsgOnNoSecurityShown() {
        return preferenceStore.getBoolean("stu_opt_out_rollback_no_security_msg_shown", false);
    }

    public boolean isSTUOptOut() {
        return preferenceStore.getBoolean("stu_opt_out_selected", false);
    }

    public boolean isSTUOptOutEnabled() {
        return configPreferenceStore.isSTUOptOutEnabled();
    }

    /**
     * True only when the config switch is on and the stored count has reached the config
     * threshold; either store alone can block it.
     */
    public boolean isSTUOptOutSettingEligible() {
        return isSTUOptOutEnabled()
                && hasReachedStuViewThreshold();
    }

    public void markRollbackMsgOnNoSecurityShown() {
         preferenceStore.putBoolean("stu_opt_out_rollback_no_security_msg_shown", true);
    }

    public void setSTUOptOut(boolean isRevoke) {
         preferenceStore.putBoolean("stu_opt_out_selected", isRevoke);
    }
}
