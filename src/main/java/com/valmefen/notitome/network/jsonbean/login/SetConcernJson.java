/*
 * Interest save reply: string status and message, DATA as a single string, plus the result field
 * inherited from BasicResponse.
 */
package com.valmefen.notitome.network.jsonbean.login;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.valmefen.notitome.network.jsonbean.BasicResponse;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SetConcernJson extends BasicResponse implements Serializable {
	
	public String res_code;
	public String res_msg;
	public String DATA;

}
