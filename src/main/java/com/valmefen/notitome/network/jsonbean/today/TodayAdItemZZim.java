/*
 * A TodayAdItem with an added isCheck flag that starts false.
 */
package com.valmefen.notitome.network.jsonbean.today;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TodayAdItemZZim extends TodayAdItem {
    public boolean isCheck = false;
}
