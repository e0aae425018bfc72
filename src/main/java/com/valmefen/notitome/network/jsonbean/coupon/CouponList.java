/*
 * Coupon list reply; Jackson builds one CouponItem per element of its DATA array and skips other
 * keys.
 */
package com.valmefen.notitome.network.jsonbean.coupon;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CouponList implements Serializable {

	public ArrayList<CouponItem> DATA;
}
