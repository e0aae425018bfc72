/*
 * Wraps a single WbimAdData under DATA; despite the class name, it holds no array.
 */
package com.valmefen.notitome.network.jsonbean.today;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WbimAdArrayData implements Serializable{
    public WbimAdData DATA;
}
