/*
 * Holds the subscription flag and count as strings, with a helper that turns the flag into a
 * boolean.
 */
package com.valmefen.notitome.network.jsonbean.today;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Subsc_info implements Serializable {
    public String MY_SUBSCR;
    public String CNT;
    /**
     * Returns true only for exactly "Y"; null, "N" and lowercase "y" all give false.
     */
    public boolean isMySubscr(){if("Y".equals(MY_SUBSCR)) return true; else return false;}

}
