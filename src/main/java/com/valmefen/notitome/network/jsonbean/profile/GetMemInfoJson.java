/*
 * Member info reply; DATA arrives as an array, so the profile is a list of GetMemInfoData.
 */
package com.valmefen.notitome.network.jsonbean.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetMemInfoJson implements Serializable {
	
	public String res_code;
	public String res_msg;
	public List<GetMemInfoData> DATA;

}
