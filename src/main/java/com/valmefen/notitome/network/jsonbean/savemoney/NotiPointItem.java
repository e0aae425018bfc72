/*
 * Holds two point values as raw strings, so the caller must parse them before any arithmetic.
 */
package com.valmefen.notitome.network.jsonbean.savemoney;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NotiPointItem {
    public String EXPIRED_POINT;
    public String POINT;
}
