/*
 * Builds the parameter set for the member GET_LOCATION request. The no-argument constructor
 * registers four keys with RequestParameter in array order and presets cmd and subcmd, so a caller
 * fills only AI and CODE_SEQ.
 */
package com.valmefen.notitome.network.parameter.profile;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class GetLocationParameter extends RequestParameter {
	// Server
	public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

	// Command Parm
	private static final String COMMAND = "cmd";
	private static final String COMMAND_PARM = "member";

	// Sub Command
	private static final String SUB_COMMAND = "subcmd";
	/**
	 * SetLocationParameter uses the same cmd "member" and the same CODE_SEQ key, and this
	 * subcommand is what differs between them.
	 */
	private static final String SUB_COMMAND_PARM = "GET_LOCATION";

	public static final String APP_AI = "AI";        	// 회원접근키
	public static final String CODE_SEQ = "CODE_SEQ";        		// 이량 시퀀스

	//	Parameter List
	private static final String[] mParameterList = {
		COMMAND,
		SUB_COMMAND,
		APP_AI,
		CODE_SEQ
	};

	
	public GetLocationParameter() {
		super(mParameterList);
		
		//	Command Parm
		changeParameterValue(COMMAND, COMMAND_PARM);
		changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}
	
	/**
	 * Goes straight to the superclass with parmList and the key list, without the cmd and subcmd
	 * presets of the no-argument constructor.
	 */
	public GetLocationParameter(ArrayList<String> parmList) {
		super(mParameterList, parmList);
	}

}
