/*
 * Reuses TodayAdList but redeclares DATA with TodayAdItemZZim elements.
 */
package com.valmefen.notitome.network.jsonbean.today;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TodayAdListZZim extends TodayAdList {
    /**
     * This field hides the inherited DATA; code that reaches the object through a TodayAdList
     * reference sees the parent's field instead.
     */
    public ArrayList<TodayAdItemZZim> DATA;
}
