/*
 * Shop header block under DATA_H, holding ad items, mall entries and products; each is a separate
 * list that is null when its key is missing.
 */
package com.valmefen.notitome.network.jsonbean.today;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TodayShopHead implements Serializable {
    public ArrayList<TodayAdItem> NOTIAD_DATA;
    public ArrayList<MallListItem> MALL_LIST;
    public ArrayList<MallProductList> PRODUCT_LIST;
}
