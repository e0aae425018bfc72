/*
 * Wraps one OrderListItem under DATA; it and the nested types are all Serializable.
 */
package com.valmefen.notitome.network.jsonbean.shop;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderData implements Serializable{
    public OrderListItem DATA;
}
