/*
 * Interest list reply: DATA becomes a list of GetConcernData; it also inherits BasicResponse's
 * result field and status constants.
 */
package com.valmefen.notitome.network.jsonbean.login;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.valmefen.notitome.network.jsonbean.BasicResponse;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetConcernJson extends BasicResponse implements Serializable {
	
	public String res_code;
	public String res_msg;
	public List<GetConcernData> DATA;

}
