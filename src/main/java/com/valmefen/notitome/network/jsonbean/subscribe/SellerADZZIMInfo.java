/*
 * Holds a count and a flag as raw strings; unlike ZzimInfo, it has no helper to test the flag.
 */
package com.valmefen.notitome.network.jsonbean.subscribe;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SellerADZZIMInfo {
    public String CNT;
    public String MY_ZZIM;
}
