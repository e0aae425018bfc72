/*
 * Serves app information from storage first, then refreshes it remotely. Stored info always goes
 * to the listener before any check. A remote fetch follows when that info is null, at least one
 * hour old, or could not be read. A successful fetch is stored and then passed on, so one execute
 * call can notify the listener twice: first with stored info, then with fresh info.
 */
package com.zenvitec.bi.domain;

import android.text.format.DateUtils;

import com.zenvitec.bi.entity.AppInfo;

public class GetAppInfo {
    public interface OnAppInfoUpdatedListener {
        void onAppInfoUpdated(AppInfo appInfo);
        void onFailure();
    }

    static final Long cacheDuration = DateUtils.HOUR_IN_MILLIS;
    private final AppInfoRepository repository;

    public GetAppInfo(AppInfoRepository repository) {
        this.repository = repository;
    }

    public void execute(final String appId, final String guid, final OnAppInfoUpdatedListener listener) {
        repository.getStoredAppInfo(new AppInfoRepository.OnAppInfoLoadedListener() {
            @Override
            public void onAppInfoLoaded(AppInfo appInfo) {
                // The stored value is forwarded even when it is null. isCacheValid treats null as
                // expired, so a null value still triggers a remote fetch.
                listener.onAppInfoUpdated(appInfo);
                if (!isCacheValid(appInfo)) {
                    fetchRemote(appId, guid, listener);
                }
            }

            @Override
            public void onFailure() {
                // A storage failure is not reported to the caller; only a failed remote fetch
                // reaches the listener's onFailure.
                fetchRemote(appId, guid, listener);
            }
        });
    }

    private boolean isCacheValid(AppInfo appInfo) {
        // Example: info created at 1,000,000 ms stays valid while now is below 4,600,000 ms. At
        // exactly 4,600,000 ms the strict comparison fails and a refetch starts.
        return appInfo != null && (appInfo.getCreationTime() + cacheDuration) > System.currentTimeMillis();
    }

    private void fetchRemote(String appId, String guid, final OnAppInfoUpdatedListener listener) {
        repository.fetchAppInfo(appId, guid, new AppInfoRepository.OnAppInfoLoadedListener() {
            @Override
            public void onAppInfoLoaded(AppInfo appInfo) {
                // Fresh info is saved before the listener hears of it.
                repository.storeAppInfo(appInfo);
                listener.onAppInfoUpdated(appInfo);
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        });
    }
}
