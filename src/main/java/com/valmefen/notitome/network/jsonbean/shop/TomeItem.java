/*
 * One item card; PRICE and GOOD_SEQ stay strings, so the caller must parse them before formatting
 * or arithmetic.
 */
package com.valmefen.notitome.network.jsonbean.shop;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TomeItem implements Serializable{

    public String TITLE;
    public String GOOD_IMG;
    public String PRICE;
    public String GOOD_SEQ;
}
