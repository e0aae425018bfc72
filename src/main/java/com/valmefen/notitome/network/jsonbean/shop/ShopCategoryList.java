/*
 * Here DATA is the array itself rather than an object wrapping it, unlike SavePointList; a missing
 * key gives null.
 */
package com.valmefen.notitome.network.jsonbean.shop;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShopCategoryList implements Serializable {
    public ArrayList<ShopCategoryItem> DATA;
}
