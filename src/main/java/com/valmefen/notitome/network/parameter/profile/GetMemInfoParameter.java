/*
 * Builds the parameter set for the member GET_MEMINFO request. The no-argument constructor
 * registers cmd, subcmd, AI and MEM_NO with RequestParameter and presets the first two, so a
 * caller only sets the access key and member number.
 */
package com.valmefen.notitome.network.parameter.profile;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class GetMemInfoParameter extends RequestParameter {
	// Server
	public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

	// Command Parm
	private static final String COMMAND = "cmd";
	private static final String COMMAND_PARM = "member";

	// Sub Command
	private static final String SUB_COMMAND = "subcmd";
	/**
	 * Several classes here send cmd "member", so this subcommand is the value that marks the
	 * request as GET_MEMINFO.
	 */
	private static final String SUB_COMMAND_PARM = "GET_MEMINFO";

	public static final String APP_AI = "AI";        	// 회원접근키
	public static final String MEM_NO = "MEM_NO";        	// 회원no
	


	//	Parameter List
	private static final String[] mParameterList = {
		COMMAND,
		SUB_COMMAND,
		APP_AI,
		MEM_NO
	};

	
	public GetMemInfoParameter() {
		super(mParameterList);
		
		//	Command Parm
		changeParameterValue(COMMAND, COMMAND_PARM);
		changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}
	
	/**
	 * Passes parmList with the same key list to the superclass, and sets no command values here.
	 */
	public GetMemInfoParameter(ArrayList<String> parmList) {
		super(mParameterList, parmList);
	}

}
