/*
 * Holds img and land strings; TodayAdItem also embeds this type as WEBIM_DATA.
 */
package com.valmefen.notitome.network.jsonbean.today;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WbimAdData implements Serializable{
    public String img;
    public String land;
}
