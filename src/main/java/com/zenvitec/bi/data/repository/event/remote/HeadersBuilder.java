/*
 * Contract for turning app information into a map of HTTP headers.
 */
package com.zenvitec.bi.data.repository.event.remote;

import com.zenvitec.bi.entity.AppInfo;

import java.util.Map;

public interface HeadersBuilder {
    Map<String, String> getHeaders(AppInfo appInfo);
}
