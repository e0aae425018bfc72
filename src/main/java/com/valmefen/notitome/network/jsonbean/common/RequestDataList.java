/*
 * Generic reply wrapper: status code, message and command name, with one RequestData object under
 * DATA.
 */
package com.valmefen.notitome.network.jsonbean.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestDataList implements Serializable {
	
	public int res_code;
	public String res_msg;
	public String cmd;
	public RequestData DATA;

}
