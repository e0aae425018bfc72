/*
 * Shop-side alert carried as SHOP_APP_ALERT in a result; same fields as App_Alert except its
 * number key.
 */
package com.valmefen.notitome.network.jsonbean.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Shop_App_Alert implements Serializable {
	
	public int SHOP_ALERT_NO;
	public String ALERT_TYPE;
	public String ALERT_MSG;
	public String APP_DOWN_URL;
}
