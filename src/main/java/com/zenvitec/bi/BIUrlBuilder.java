/*
 * Supplies the analytics events endpoint as host + "/events/" + app key. A JVM system property can
 * override the host.
 */
package com.zenvitec.bi;

import com.zenvitec.bi.data.repository.event.remote.UrlBuilder;

public class BIUrlBuilder implements UrlBuilder {
    private final String appKey;

    public BIUrlBuilder(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String getUrl() {
        return System.getProperty("com.zenvitec.bi.host", "https://analytics.example") + "/events/" + appKey;
    }
}
