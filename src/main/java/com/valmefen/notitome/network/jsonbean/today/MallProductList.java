/*
 * Although the class name says List, it holds a single product; quantity, prices, discount and buy
 * count arrive as strings, so the caller must parse them before comparing or summing.
 */
package com.valmefen.notitome.network.jsonbean.today;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MallProductList implements Serializable{

    public String SP_QUANTITY;
    public String SP_NAME;
    public String SP_IMAGE_URL;
    public String SP_DELIVERY;
    public String SP_DISC_RATE;
    public String SP_DISC_EVENT;
    public String SP_CUR_BUYCNT;
    public String SP_ITEM_URL;
    public String SP_ORG_PRICE;
    public String SP_SALE_PRICE;
}
