/*
 * Alert the server attaches to a reply's result as APP_ALERT: a number, type, message and download
 * link.
 */
package com.valmefen.notitome.network.jsonbean.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class App_Alert implements Serializable {
	
	public int    ALERT_NO;
	public String ALERT_TYPE;
	public String ALERT_MSG;
	public String APP_DOWN_URL;

}
