/*
 * Builds the parameter set for the MOVE_NOTI_IPOINT request. The no-argument constructor registers
 * six keys with RequestParameter in array order and presets cmd and subcmd. The caller supplies
 * AI, MEM_NO, POINT and INT_PWD.
 */
package com.valmefen.notitome.network.parameter.shop;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class MoveNotiIPointParameter extends RequestParameter {
	// Server
	public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

	// Command Parm
	private static final String COMMAND = "cmd";
	/**
	 * The cmd value is "member", not "shop", even though the class sits in the shop package.
	 */
	private static final String COMMAND_PARM = "member";

	// Sub Command
	private static final String SUB_COMMAND = "subcmd";
	private static final String SUB_COMMAND_PARM = "MOVE_NOTI_IPOINT";

	public static final String APP_AI = "AI";        	// 회원접근키
	public static final String MEM_NO = "MEM_NO";        	// 회원no
	public static final String POINT = "POINT";        	// 이동할 포인트량
	public static final String INT_PWD = "INT_PWD";        	// 인터파크암호

	//	Parameter List
	private static final String[] mParameterList = {
		COMMAND,
		SUB_COMMAND,
		APP_AI,
		MEM_NO,
		POINT,
		INT_PWD	
	};

	
	public MoveNotiIPointParameter() {
		super(mParameterList);
		
		//	Command Parm
		changeParameterValue(COMMAND, COMMAND_PARM);
		changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}
	
	/**
	 * Hands parmList and the key list to the superclass, and applies no command presets.
	 */
	public MoveNotiIPointParameter(ArrayList<String> parmList) {
		super(mParameterList, parmList);
	}

}
