/*
 * One ad entry, mostly strings copied from the JSON, plus a nested Subsc_info, ZzimInfo,
 * WbimAdData and image list, any of which is null when its key is absent.
 */
package com.valmefen.notitome.network.jsonbean.today;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TodayAdItem implements Serializable {

    public String IMPRESSION_YN;
    /**
     * Starts false; Jackson sets it only if the payload carries this key.
     */
    public boolean SEND_IMPRESSION = false;
    public String AS_SEQ;
    public String AD_SEQ;
    public String AD_TITLE;
    public String AD_DESC;
    public String AD_STATUS;
    public String CAN_SUBSC;//구독 가능여부
    public String IMG_ICON;
    public String AD_TYPE;
    public String AD_GOOD_TYPE;
    public String REWARD_PRICE;
    public String IS_JOIN;
    public String IS_LANDING;
    public String CHK_APP;
    public String start_timestamp;

    public Subsc_info SUBSC_INFO;
    public ZzimInfo ZZIM_INFO;


    public WbimAdData WEBIM_DATA;

    public ArrayList<ImgArrList> IMG_ARR;
}
