/*
 * Main list response: counters, a banner, size info, slides, three ad lists, a TodayShopHead under
 * DATA_H, and refresh fields.
 */
package com.valmefen.notitome.network.jsonbean.today;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TodayAdList implements Serializable {
    /**
     * These are primitive ints, so absent keys read as 0.
     */
    public int NOTI_POINT;
    public int CAN_REWARD;
    public int AGE;
    public String DELEY_DATE;
    public Banner AD_BANNER;
    public Datasize_info DATASIZE_INFO;

    public ArrayList<SlideItem> DATA_SLIDE;
    public ArrayList<TodayAdItem> DATA;
    public ArrayList<TodayAdItem> DATA_E;
    public ArrayList<TodayAdItem> DATA_N;
    public TodayShopHead DATA_H;

    // field names must match the JSON keys sent by the server
    public ArrayList<String> update_tabno;
    public String tkfkd;
    public String TlqkftoRldi;
    public String End_Out;
    /**
     * A primitive long, so it reads as 0 when the key is absent; TodayRefresh declares the same
     * key as a String.
     */
    public long recent_update;
}
