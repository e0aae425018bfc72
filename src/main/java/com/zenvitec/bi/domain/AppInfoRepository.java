/*
 * Contract for loading app information from a remote source or from storage, and for saving it.
 * Load results arrive asynchronously through a listener that reports either success or failure.
 */
package com.zenvitec.bi.domain;

import com.zenvitec.bi.entity.AppInfo;

public interface AppInfoRepository {
    void fetchAppInfo(String appId, String guid, OnAppInfoLoadedListener listener);
    void getStoredAppInfo(OnAppInfoLoadedListener listener);
    void storeAppInfo(AppInfo appInfo);
    interface OnAppInfoLoadedListener {
        void onAppInfoLoaded(AppInfo appInfo);
        void onFailure();
    }
}
