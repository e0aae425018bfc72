/*
 * Reports when a package is present on the device. If it is already installed, onAlreadyInstalled
 * runs at once. Otherwise a receiver registered on the given context listens for package-added
 * broadcasts, calls onInstallFinished when the added package matches, and then unregisters itself.
 * Only one of the two callbacks is reached per call.
 */
package com.zenvitec.buzzscreen.migration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

class AppInstallWatcher {

    static final String className = AppInstallWatcher.class.getName();

    interface InstallCallback {
        void onAlreadyInstalled();
        void onInstallFinished();
    }

    static void notifyOnInstall(Context context, final String packageName, final InstallCallback callback) {
        if (PackageHelper.isPackageInstalled(context, packageName)) {
            callback.onAlreadyInstalled();
            return;
        }

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    // Package broadcasts carry a URI in the package scheme, so its scheme-specific
                    // part is the bare package name.
                    String newPackage = intent.getData().getSchemeSpecificPart();
                    if (newPackage.equals(packageName)) {
                        callback.onInstallFinished();
                        try {
                            // Unregistering here stops later broadcasts. The catch keeps an
                            // unregister of a receiver that is no longer registered from throwing
                            // out of onReceive.
                            context.unregisterReceiver(this);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package-added intents carry data in the package scheme, so without this scheme the
        // filter would not match them.
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
    }
}
