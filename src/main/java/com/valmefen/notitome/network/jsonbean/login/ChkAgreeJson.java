/*
 * Agreement check reply: string res_code and message, with a ChkAgreeData object under DATA.
 */
package com.valmefen.notitome.network.jsonbean.login;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChkAgreeJson implements Serializable {
	
	public String res_code;
	public String res_msg;
	public ChkAgreeData DATA;

}
