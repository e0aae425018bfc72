/*
 * Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: the calls the project
 * makes; every fetch is answered with no recommendations (no fill).
 */
package com.outbrain.OBSDK.FetchRecommendations;

public class OBRequest {
    private final String url;
    private final int widgetIndex;
    private final String widgetId;

    public OBRequest(String url, int widgetIndex, String widgetId) {
        this.url = url;
        this.widgetIndex = widgetIndex;
        this.widgetId = widgetId;
    }

    public String getUrl() {
        return url;
    }

    public int getWidgetIndex() {
        return widgetIndex;
    }

    public String getWidgetId() {
        return widgetId;
    }
}
