/*
 * Reads the installed applications from the package manager and reports them to the listener as a
 * set of package entries, each flagged as a system app or not. The listener is called on the
 * caller's thread before loadPackages returns. This source only supplies data, since saving always
 * throws.
 */
package com.zenvitec.tracker.data.source;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zenvitec.tracker.data.PackagesDataSource;
import com.zenvitec.tracker.data.model.PackageData;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceDataSource implements PackagesDataSource {

    public final Context context;

    public DeviceDataSource(Context context) {
        // Holding the application context ties this object to the app's lifetime rather than to
        // the component that passed the context in.
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadPackages(OnPackagesLoadedListener listener) {
        Set<PackageData> packages = new HashSet<>();
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> applications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo applicationInfo : applications) {
            PackageData packageData = new PackageData.Builder(applicationInfo.packageName)
                    .systemApp((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                    .build();
            // Because a set collects the entries, duplicates are dropped according to
            // PackageData's equals and hashCode.
            packages.add(packageData);
        }
        listener.onPackagesLoaded(packages);
    }

    @Override
    public void savePackages(Collection<PackageData> packages, OnPackagesSavedListener listener) {
        // Every call throws, so callers must never use this source as a save target.
        throw new RuntimeException("savePackages should not be called");
    }
}
