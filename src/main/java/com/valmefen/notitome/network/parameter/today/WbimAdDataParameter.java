/*
 * Holds the request parameters for the GET_AD_WEBIMP subcommand of the advertise command on the
 * API server. Once the no-argument constructor presets both commands, AS_SEQ is the only value
 * left for callers.
 */
package com.valmefen.notitome.network.parameter.today;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class WbimAdDataParameter extends RequestParameter {

	// Class Data
	private static final String COMMAND			= "cmd";
	private static final String SUB_COMMAND		= "subcmd";

	// Parameter Data
	public static final String SERVER_COMMEND	= NetworkConfig.API_SERVER;
	private static final String COMMAND_PARM	= "advertise";
	private static final String SUB_COMMAND_PARM= "GET_AD_WEBIMP";

	public static final String AS_SEQ			= "AS_SEQ";

	private static final String[] mParameterList = {
		COMMAND, SUB_COMMAND, AS_SEQ
	};
	
	
	public WbimAdDataParameter() {
		super(mParameterList);
		changeParameterValue(COMMAND, COMMAND_PARM);
		changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}
	
	/**
	 * Leaves all three values, cmd and subcmd included, for the caller to set.
	 */
	public WbimAdDataParameter(ArrayList<String> requestTag) {
		super(mParameterList, requestTag);
	}
}
