/*
 * One order row; fields bind only by exact camelCase name, so a key such as orderdate is dropped
 * silently because unknown keys are ignored.
 */
package com.valmefen.notitome.network.jsonbean.shop;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderItem implements Serializable {
    public String orderDate;
    public String orderNo;
    public String productCode;
    public String delvStatus;
    public String productName;
    public String mainImage;
}
