/*
 * Refresh result holding the changed tab numbers and a recent_update kept as a String rather than
 * a long.
 */
package com.valmefen.notitome.network.jsonbean.today;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TodayRefresh implements Serializable {
    public ArrayList<String> update_tabno;
    public String recent_update;
}
