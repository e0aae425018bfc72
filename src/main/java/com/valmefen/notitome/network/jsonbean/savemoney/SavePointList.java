/*
 * Outer wrapper: the DATA object holds a SavePointData, which in turn holds the list.
 */
package com.valmefen.notitome.network.jsonbean.savemoney;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SavePointList {
    public SavePointData DATA;
}
