/*
 * Thin wrappers over PackageManager. They check whether a package is installed, read one boolean
 * from a package's manifest meta-data, and read or set the enabled state of this app's three
 * bridge components by class name. Both package lookups turn a missing package into false instead
 * of an exception.
 */
package com.zenvitec.buzzscreen.migration;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

class PackageHelper {

    static boolean isPackageInstalled(Context context, String targetPackageName) {
        try {
            context.getPackageManager().getApplicationInfo(targetPackageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static boolean readBooleanMetaData(Context context, String targetPackageName, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(targetPackageName, PackageManager.GET_META_DATA);
            // False when the package has no meta-data or the key is absent, since getBoolean
            // defaults to false.
            return ai.metaData != null && ai.metaData.getBoolean(key);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static boolean isBridgeEnabled(PackageManager packageManager, String selfPackageName) {
        boolean isMessengerServiceEnabled = isComponentEnabled(packageManager, selfPackageName, "com.zenvitec.buzzscreen.bridge.MessengerService");
        boolean isEventReceiverEnabled = isComponentEnabled(packageManager, selfPackageName, "com.zenvitec.buzzscreen.bridge.EventReceiver");
        boolean isDataProviderEnabled = isComponentEnabled(packageManager, selfPackageName, "com.zenvitec.buzzscreen.bridge.DataProvider");

        // True only when all three components are explicitly enabled.
        return isMessengerServiceEnabled && isEventReceiverEnabled && isDataProviderEnabled;
    }

    private static boolean isComponentEnabled(PackageManager packageManager, String packageName, String componentName) {
        // A component never changed at run time reports the default state rather than ENABLED, so
        // it counts as disabled here even if its manifest enables it.
        return packageManager.getComponentEnabledSetting(new ComponentName(packageName, componentName)) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    /**
     * 현재 앱의 지정한 컴포넌트를 활성화합니다.
     */
    public static void enableComponent(Context context, String componentClassName) {
        // DONT_KILL_APP keeps the calling app's process running when the change is applied.
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context.getPackageName(), componentClassName),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
        );
    }

}
