/*
 * Holder for app information loaded remotely or from storage. Every field is final and set once in
 * the constructor, then only read through getters.
 */
package com.zenvitec.bi.entity;

import java.util.Set;

public class AppInfo {

    private final String appId;
    private final String apiKey;
    private final String guid;
    private final int period;
    private final Set<String> filter;
    /**
     * Compared against System.currentTimeMillis by GetAppInfo, which treats this info as expired
     * one hour after this value.
     */
    private final long creationTime;

    public AppInfo(String appId, String apiKey, String guid, int period, Set<String> filter, long creationTime) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.guid = guid;
        this.period = period;
        this.filter = filter;
        this.creationTime = creationTime;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Long getCreationTime() {
        return creationTime;
    }

    /**
     * Returns the set that was passed to the constructor, not a copy, so a caller's changes to it
     * show up here.
     */
    public Set<String> getFilter() {
        return filter;
    }

    public String getGuid() {
        return guid;
    }

    public int getPeriod() {
        return period;
    }
}
