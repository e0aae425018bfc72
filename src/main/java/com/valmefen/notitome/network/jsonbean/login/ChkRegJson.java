/*
 * Registration check reply whose DATA object is read as a flat key-to-string map, so any key is
 * kept without a matching field.
 */
package com.valmefen.notitome.network.jsonbean.login;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChkRegJson implements Serializable {

	public String              res_code;
	public String              res_msg;
	public HashMap<String, String> DATA;

}
