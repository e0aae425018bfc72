/*
 * One location entry: CODE_SEQ, CODE_NAME and P_CODE_SEQ, all mapped from same-named JSON keys.
 */
package com.valmefen.notitome.network.jsonbean.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetLocationData implements Serializable {
	
	public String CODE_SEQ;
	public String CODE_NAME;
	public String  P_CODE_SEQ;
}
