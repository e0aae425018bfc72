/*
 * Builds the six-key parameter set for the member SET_LOCATION request. The no-argument
 * constructor registers the keys with RequestParameter in array order and presets cmd and subcmd.
 * The caller supplies AI, MEM_NO, DATA_TYPE and CODE_SEQ.
 */
package com.valmefen.notitome.network.parameter.profile;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class SetLocationParameter extends RequestParameter {
	// Server
	public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

	// Command Parm
	private static final String COMMAND = "cmd";
	private static final String COMMAND_PARM = "member";

	// Sub Command
	private static final String SUB_COMMAND = "subcmd";
	/**
	 * GetLocationParameter shares cmd "member" and the CODE_SEQ key, so this subcommand alone
	 * separates the two requests.
	 */
	private static final String SUB_COMMAND_PARM = "SET_LOCATION";

	public static final String APP_AI = "AI";        	// 회원접근키
	public static final String MEM_NO = "MEM_NO";        	// 회원no
	public static final String DATA_TYPE = "DATA_TYPE";        	// 삭제구분
	public static final String CODE_SEQ = "CODE_SEQ";        		// 이량 시퀀스

	
	//	Parameter List
	private static final String[] mParameterList = {
		COMMAND,
		SUB_COMMAND,
		APP_AI,
		MEM_NO,
		DATA_TYPE,
		CODE_SEQ
	};

	
	/**
	 * Only cmd and subcmd get values here. The other four keys keep whatever the superclass gives
	 * them until the caller changes them.
	 */
	public SetLocationParameter() {
		super(mParameterList);
		
		//	Command Parm
		changeParameterValue(COMMAND, COMMAND_PARM);
		changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}
	
	/**
	 * Passes parmList and the same key list to the superclass, with no command presets.
	 */
	public SetLocationParameter(ArrayList<String> parmList) {
		super(mParameterList, parmList);
	}

}
