/*
 * Location list reply: string status and message, with DATA turned into a list of GetLocationData.
 */
package com.valmefen.notitome.network.jsonbean.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetLocationJson implements Serializable {
	
	public String res_code;
	public String res_msg;
	public List<GetLocationData> DATA;

}
