/*
 * Declares one method for adding entries to a request's query-parameter list and header map.
 */
package com.zenvitec.weather.auth;

import com.zenvitec.weather.Pair;

import java.util.List;
import java.util.Map;

public interface Authentication {
    void applyToParams(List<Pair> queryParams, Map<String, String> headerParams);
}
