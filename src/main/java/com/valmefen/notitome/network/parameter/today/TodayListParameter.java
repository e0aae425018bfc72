/*
 * Holds the request parameters for the today list call to the API server. The no-argument
 * constructor registers five keys and presets cmd and subcmd, leaving AI, MEM_NO and PUSH_KEY for
 * callers to set.
 */
package com.valmefen.notitome.network.parameter.today;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class TodayListParameter extends RequestParameter {

	// Class Data
	private static final String COMMAND			= "cmd";
	private static final String SUB_COMMAND		= "subcmd";
	
	// Parameter Data
	public static final String SERVER_COMMEND	= NetworkConfig.API_SERVER;
	private static final String COMMAND_PARM	= "advertise";
	private static final String SUB_COMMAND_PARM= "TODAY_LIST";
	
	public static final String APP_AI			= "AI";
	public static final String MEM_NO			= "MEM_NO";
	public static final String PUSH_KEY			= "PUSH_KEY";
	
	private static final String[] mParameterList = {
		COMMAND, SUB_COMMAND, APP_AI, MEM_NO, PUSH_KEY
	};
	
	
	public TodayListParameter() {
		super(mParameterList);
		changeParameterValue(COMMAND, COMMAND_PARM);
		changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}
	
	/**
	 * Registers the same keys but does not preset cmd or subcmd, so the caller must set them.
	 */
	public TodayListParameter(ArrayList<String> requestTag) {
		super(mParameterList, requestTag);
	}
}
