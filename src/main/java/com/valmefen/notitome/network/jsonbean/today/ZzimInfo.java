/*
 * Holds the flag and count as strings, with isMyZzim applying the same test as Subsc_info.
 */
package com.valmefen.notitome.network.jsonbean.today;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ZzimInfo implements Serializable {
    public String MY_ZZIM;
    public String CNT;

    /**
     * Returns true only when MY_ZZIM is exactly "Y"; null or any other value gives false.
     */
    public boolean isMyZzim(){if("Y".equals(MY_ZZIM)) return true; else return false;}

}
