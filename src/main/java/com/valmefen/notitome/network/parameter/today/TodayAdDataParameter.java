/*
 * Holds the request parameters for asking the API server for one ad's info. The no-argument
 * constructor registers the five keys and presets cmd and subcmd, so callers only fill AI, MEM_NO
 * and adseq through changeParameterValue.
 */
package com.valmefen.notitome.network.parameter.today;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class TodayAdDataParameter extends RequestParameter {

	// Class Data
	private static final String COMMAND			= "cmd";
	private static final String SUB_COMMAND		= "subcmd";
	
	// Parameter Data
	public static final String SERVER_COMMEND	= NetworkConfig.API_SERVER;
	private static final String COMMAND_PARM	= "advertise";
	private static final String SUB_COMMAND_PARM= "GET_SINGLE_ADINFO";
	
	public static final String APP_AI			= "AI";
	public static final String MEM_NO			= "MEM_NO";
	public static final String AD_SEQ			= "adseq";
	
	private static final String[] mParameterList = {
		COMMAND, SUB_COMMAND, APP_AI, MEM_NO, AD_SEQ
	};
	
	
	public TodayAdDataParameter() {
		super(mParameterList);
		changeParameterValue(COMMAND, COMMAND_PARM);
		changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}
	
	/**
	 * Registers the same keys but leaves cmd and subcmd unset, so a caller using this form must
	 * set them itself.
	 */
	public TodayAdDataParameter(ArrayList<String> requestTag) {
		super(mParameterList, requestTag);
	}

}
