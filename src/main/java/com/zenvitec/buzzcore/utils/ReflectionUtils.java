/*
 * Reads a field's value from a target object by reflection, forcing access first, and can turn
 * that value into a String that stays null when the value is null.
 */
package com.zenvitec.buzzcore.utils;

import com.zenvitec.lib.BuzzLog;

import java.lang.reflect.Field;

public class ReflectionUtils {
    public static final String TAG = "ReflectionUtils";

    public static <T> Object getFieldValue(T target, Field field) {
        field.setAccessible(true);
        Object obj = null;
        try {
            // If the read fails with IllegalAccessException, the error is logged and null is
            // returned, so callers cannot tell a failed read from a field holding null.
            obj = field.get(target);
        } catch (IllegalAccessException e) {
            BuzzLog.e(TAG, e);
        }
        return obj;
    }

    public static <T> String getFieldString(T target, Field field) {
        String value = null;
        Object obj = getFieldValue(target, field);
        if (obj != null) {
            value = String.valueOf(obj);
        }
        return value;
    }
}
