/*
 * Banner block holding a list of BannerItem plus two NOTI_EVENT strings; any missing key leaves
 * its field null.
 */
package com.valmefen.notitome.network.jsonbean.today;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Banner implements Serializable {
    public ArrayList<BannerItem> BANNER_INFO;
    public String NOTI_EVENT_TITLE;
    public String NOTI_REF_EVENT;
}
