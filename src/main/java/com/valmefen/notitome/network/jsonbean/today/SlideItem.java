/*
 * One slide: POS defaults to 0 when the key is absent, and the slide carries a tag, a title and
 * its own TodayAdItem list.
 */
package com.valmefen.notitome.network.jsonbean.today;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SlideItem implements Serializable {
    public int POS;
    public String TAG;
    public String TITLE;
    public ArrayList<TodayAdItem> DATA;
}
