/*
 * Holds the request parameters for a video point call to the API server. The no-argument
 * constructor registers seven keys and presets cmd and subcmd, leaving the member fields,
 * VIDEO_LISTENER and wlfkfdlsp for callers.
 */
package com.valmefen.notitome.network.parameter.video;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class VideoPointParameter extends RequestParameter {

	// Class Data
	private static final String COMMAND			= "cmd";
	private static final String SUB_COMMAND		= "subcmd";
	
	// Parameter Data
	public static final String SERVER_COMMEND	= NetworkConfig.API_SERVER;
	private static final String COMMAND_PARM	= "nialnal";
	private static final String SUB_COMMAND_PARM= "rotogos";

	public static final String MEM_NO			= "MEM_NO";
	public static final String MEM_ID			= "MEM_ID";
	public static final String MEM_NAME			= "MEM_NAME";

	// String for request parameter key
	public static final String VIDEO_LISTENER	= "VIDEO_LISTENER";
	/**
	 * The string value, not the field name, is the key placed in mParameterList.
	 */
	public static final String wlfkfdlsp		= "dlfjgrpskak";

	private static final String[] mParameterList = {
		COMMAND, SUB_COMMAND, MEM_NO, MEM_ID, MEM_NAME, VIDEO_LISTENER, wlfkfdlsp
	};
	
	
	public VideoPointParameter() {
		super(mParameterList);
		changeParameterValue(COMMAND, COMMAND_PARM);
		changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}
	
	/**
	 * Registers the same keys but does not preset cmd or subcmd.
	 */
	public VideoPointParameter(ArrayList<String> requestTag) {
		super(mParameterList, requestTag);
	}

}
