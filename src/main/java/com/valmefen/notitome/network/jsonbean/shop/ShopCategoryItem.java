/*
 * One category with its number, name and image, all bound as strings from keys of the same names.
 */
package com.valmefen.notitome.network.jsonbean.shop;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShopCategoryItem implements Serializable{
    public String categoryNo;
    public String categoryName;
    public String categoryImg;
}
