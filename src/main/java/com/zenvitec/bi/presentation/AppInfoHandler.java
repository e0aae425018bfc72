/*
 * Keeps the current app information in memory for the presentation layer. init runs the GetAppInfo
 * use case, and each update it reports replaces the held value and is forwarded to the optional
 * init listener. getAppInfo returns null until the first update arrives.
 */
package com.zenvitec.bi.presentation;

import com.zenvitec.bi.data.repository.app.AppInfoHolder;
import com.zenvitec.bi.domain.GetAppInfo;
import com.zenvitec.bi.entity.AppInfo;
import com.zenvitec.lib.BuzzLog;

public class AppInfoHandler implements AppInfoHolder {
    private static final String TAG = "AppInfoHandler";
    private final String appId;
    private final GetAppInfo getAppInfoUseCase;
    private AppInfo appInfo;

    public AppInfoHandler(String appId, GetAppInfo getAppInfo) {
        this.appId = appId;
        getAppInfoUseCase = getAppInfo;
    }

    @Override
    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void init(final OnAppInitListener onInitListener) {
        // On the first init no info is held yet, so a null guid is passed; later calls reuse the
        // held guid.
        String guid = appInfo == null ? null : appInfo.getGuid();
        getAppInfoUseCase.execute(appId, guid, new GetAppInfo.OnAppInfoUpdatedListener() {
            @Override
            public void onAppInfoUpdated(AppInfo appInfo) {
                // Can run twice per init: first with stored info, which may be null, and then with
                // fresh info.
                AppInfoHandler.this.appInfo = appInfo;
                if (onInitListener != null) {
                    onInitListener.onInitSuccess(appInfo);
                }
            }

            @Override
            public void onFailure() {
                // Failure is only logged; the held info and the init listener are left untouched.
                BuzzLog.e(TAG, "Failed to fetch app information for buzz intelligence.");
            }
        });
    }

    public interface OnAppInitListener {
        void onInitSuccess(AppInfo appInfo);
    }
}
