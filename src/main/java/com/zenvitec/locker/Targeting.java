package com.zenvitec.locker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A campaign's app targeting: "target_app" is a boolean expression over package names (for
 * example "com.a&-com.b"), where a name is true when that app is installed.
 */
class Targeting extends BooleanExpressionEvaluator {
    private final PackageManager packageManager;

    Targeting(Context context) {
        this.packageManager = context.getPackageManager();
    }

    /** True when the campaign has no app targeting or its expression holds on this device. */
    boolean isTargetingSucceeded(JSONObject campaign) {
        String expression = campaign.optString("target_app");
        if (TextUtils.isEmpty(expression)) {
            return true;
        }
        return evaluateBoolean(expression);
    }

    @Override
    protected Boolean toBoolean(String packageName) {
        if ("true".equals(packageName) || "false".equals(packageName)) {
            return Boolean.valueOf(packageName);
        }
        try {
            packageManager.getPackageInfo(packageName.trim(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
