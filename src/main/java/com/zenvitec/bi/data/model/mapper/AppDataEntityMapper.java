/*
 * Copies the same six fields between the storage model and the domain entity, in either direction.
 */
package com.zenvitec.bi.data.model.mapper;

import com.zenvitec.bi.data.model.AppData;
import com.zenvitec.bi.entity.AppInfo;

/**
 * Mapper class used to transform AppInfo POJO model({@link AppData}) to AppInfo entity({@link AppInfo})
 */
public class AppDataEntityMapper {

    /**
     * No null check is made here, so a null appData throws NullPointerException.
     */
    public AppInfo transform(AppData appData) {
        return new AppInfo(appData.getAppId(), appData.getApiKey(), appData.getGuid(),
                appData.getPeriod(), appData.getFilter(), appData.getCreationTime());
    }

    /**
     * The AppData constructor stores the filter reference as given, so the result shares the same
     * Set instance with appInfo.
     */
    public AppData transform(AppInfo appInfo) {
        return new AppData(appInfo.getAppId(), appInfo.getApiKey(), appInfo.getGuid(),
                appInfo.getPeriod(), appInfo.getFilter(), appInfo.getCreationTime());
    }
}
