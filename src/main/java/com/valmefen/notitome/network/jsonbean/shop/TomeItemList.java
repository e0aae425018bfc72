/*
 * Binds a top-level DATA array of TomeItem; unlike its items, this class is not Serializable.
 */
package com.valmefen.notitome.network.jsonbean.shop;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TomeItemList {
    public ArrayList<TomeItem> DATA;
}
