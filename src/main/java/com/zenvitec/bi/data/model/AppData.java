/*
 * Gson-mapped app configuration record. The SerializedName keys fix the JSON names used both for
 * the server response and for the copy kept in preferences. Every field except creationTime is
 * final; creationTime is stamped by the client after a fetch.
 */
package com.zenvitec.bi.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

public class AppData {

    @SerializedName("event_app_id")
    private final String appId;

    @SerializedName("event_api_key")
    private final String apiKey;

    @SerializedName("event_guid")
    private final String guid;

    @SerializedName("event_period")
    private final int period;

    @SerializedName("event_type_filter")
    private final Set<String> eventTypeFilter;

    @SerializedName("creation_time")
    private long creationTime;

    public AppData(String appId, String apiKey, String guid, int period,
                   Set<String> eventTypeFilter, long creationTime) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.guid = guid;
        this.period = period;
        this.eventTypeFilter = eventTypeFilter;
        this.creationTime = creationTime;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Boxes the primitive field into a Long, so the result is never null.
     */
    public Long getCreationTime() {
        return creationTime;
    }

    public Set<String> getFilter() {
        return eventTypeFilter;
    }

    public String getGuid() {
        return guid;
    }

    public int getPeriod() {
        return period;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }
}
