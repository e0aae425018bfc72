/*
 * One banner entry with a type, an image URL and a link URL, all as plain strings.
 */
package com.valmefen.notitome.network.jsonbean.today;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerItem implements Serializable {
    public String B_TYPE;
    public String B_IMG_URL;
    public String B_URL;
}
