/*
 * Base for server JSON replies: Jackson fills result from the reply's result object and skips
 * unknown keys.
 */
package com.valmefen.notitome.network.jsonbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BasicResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * ResultWrapper.isSuccess tests res_code against its own SUCCESS of 200, not this 100.
	 */
	public static final int   SUCCESS                    = 100;
	public static final int   EMPTY_REQUIRE_PARAMETERS   = 200;
	public static final int   INVALID_PARAMETERS         = 400;
	public static final int   OCCURE_DUPLICATE_DATA      = 300;
	public static final int   INTERNAL_SERVER_ERROR      = 500;
	public static final int   DISCONNECTED_PREVIOUS_SESSION = 600;
	
	public static final String Y = "Y";
	public static final String N = "N";
	
	/**
	 * Stays null when the reply has no result key.
	 */
	public ResultWrapper result;
	
	public boolean isSuccess() {
		return true;
	}

}
