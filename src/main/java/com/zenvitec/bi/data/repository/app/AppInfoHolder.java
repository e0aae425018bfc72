/*
 * Supplies the current AppInfo to the event sources and repository that take it.
 */
package com.zenvitec.bi.data.repository.app;

import com.zenvitec.bi.entity.AppInfo;

public interface AppInfoHolder {

    AppInfo getAppInfo();
}
