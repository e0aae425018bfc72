/*
 * Contract for supplying a version string and a map of request parameters.
 */
package com.zenvitec.bi.data.repository.event.remote;

import java.util.Map;

public interface ParamsBuilder {
    String getVersion();
    Map<String, Object> build();
}
