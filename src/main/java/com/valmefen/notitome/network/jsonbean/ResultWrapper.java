/*
 * Status block of a server reply: a numeric code, command name, message and optional app or shop
 * alerts, with a success check.
 */
package com.valmefen.notitome.network.jsonbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.valmefen.notitome.network.jsonbean.common.App_Alert;
import com.valmefen.notitome.network.jsonbean.common.Shop_App_Alert;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultWrapper implements Serializable {

	public static final int SUCCESS                    = 200;
	public static final int INTERNAL_SERVER_ERROR      = 500;
	public static final int DISCONNECTED_PREVIOUS_SESSION = 600;

	public int res_code;
	public String cmd;
	public String res_msg;
	public App_Alert APP_ALERT;
	public Shop_App_Alert SHOP_APP_ALERT;
	
	/**
	 * True only when res_code equals 200; a missing res_code stays 0 and so counts as failure.
	 */
	public boolean isSuccess() {
		return res_code == SUCCESS;
	}
	
	public String toString() {
		return getClass().getSimpleName() + " / " + res_code + " / " + res_msg + "\n-";
	}

}
