/*
 * One page of orders.
 */
package com.valmefen.notitome.network.jsonbean.shop;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderListItem implements Serializable {
    /**
     * This is a primitive int, so a missing key reads as 0.
     */
    public int totalPage;
    public ArrayList<OrderItem> orderList;
}
