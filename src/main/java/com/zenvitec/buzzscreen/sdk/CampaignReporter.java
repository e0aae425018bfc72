package com.zenvitec.buzzscreen.sdk;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Why a user reports a campaign; the value is what the report request sends.
 */
public class CampaignReporter {

    public enum ReportReason {
        NOT_INTERESTED(1, R.string.buzzscreen_report_reason_not_interested),
        INAPPROPRIATE(2, R.string.buzzscreen_report_reason_inappropriate),
        MISLEADING(3, R.string.buzzscreen_report_reason_misleading),
        TOO_FREQUENT(4, R.string.buzzscreen_report_reason_too_frequent),
        /** Sent by the SDK itself when a landing page was too slow; not offered to the user. */
        SLOW_LANDING(5, R.string.buzzscreen_report_reason_slow_landing);

        private final int value;
        private final int labelResId;

        ReportReason(int value, int labelResId) {
            this.value = value;
            this.labelResId = labelResId;
        }

        public int getValue() {
            return value;
        }

        public String getString(Context context) {
            return context.getString(labelResId);
        }

        /** The reasons a user can choose, in the order shown. */
        public static List<ReportReason> getList() {
            return Arrays.asList(NOT_INTERESTED, INAPPROPRIATE, MISLEADING, TOO_FREQUENT);
        }
    }
}
