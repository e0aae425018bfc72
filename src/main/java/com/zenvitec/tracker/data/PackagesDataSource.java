package com.zenvitec.tracker.data;

import com.zenvitec.tracker.data.model.PackageData;

import java.util.Collection;

/**
 * A place the installed packages are read from (the device) or kept in (the local database).
 */
public interface PackagesDataSource {

    interface OnPackagesLoadedListener {
        void onPackagesLoaded(Collection<PackageData> packages);
    }

    interface OnPackagesSavedListener {
        void onSuccess();

        void onFail();
    }

    void loadPackages(OnPackagesLoadedListener listener);

    void savePackages(Collection<PackageData> packages, OnPackagesSavedListener listener);
}
