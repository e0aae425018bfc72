/*
 * Location save reply with only a string res_code and message; other keys are ignored.
 */
package com.valmefen.notitome.network.jsonbean.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SetLocationJson implements Serializable {
	
	public String res_code;
	public String res_msg;

}
