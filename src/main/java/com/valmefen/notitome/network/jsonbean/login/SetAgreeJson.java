/*
 * Agreement save reply carrying only a string res_code and message; any other key is ignored.
 */
package com.valmefen.notitome.network.jsonbean.login;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SetAgreeJson implements Serializable {
	
	public String res_code;
	public String res_msg;

}
