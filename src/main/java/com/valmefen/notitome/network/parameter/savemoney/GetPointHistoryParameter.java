/*
 * Builds the parameter set for the member NOTI_POINT_HISTORY request. The no-argument constructor
 * registers six keys with RequestParameter and presets cmd and subcmd. AI, MEM_NO, P_TYPE and PAGE
 * are left for the caller.
 */
package com.valmefen.notitome.network.parameter.savemoney;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class GetPointHistoryParameter extends RequestParameter {
	// Server
	public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

	// Command Parm
	private static final String COMMAND = "cmd";
	private static final String COMMAND_PARM = "member";

	// Sub Command
	private static final String SUB_COMMAND = "subcmd";
	/**
	 * Unlike most subcommands here, this one has no GET_ prefix, so it has to be copied exactly as
	 * written.
	 */
	private static final String SUB_COMMAND_PARM = "NOTI_POINT_HISTORY";

	public static final String APP_AI = "AI";        	// 회원접근키
	public static final String MEM_NO = "MEM_NO";        	// 회원no
	public static final String P_TYPE = "P_TYPE";        // 포인트타입
	public static final String PAGE = "PAGE";        	// 출력리스트 페이징


	//	Parameter List
	private static final String[] mParameterList = {
		COMMAND,
		SUB_COMMAND,
		APP_AI,
		MEM_NO,
		P_TYPE,
		PAGE
	};

	
	/**
	 * No page value is preset here, unlike ShopBuyDetailParameter, which presets PAGE_SIZE.
	 */
	public GetPointHistoryParameter() {
		super(mParameterList);
		
		//	Command Parm
		changeParameterValue(COMMAND, COMMAND_PARM);
		changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}
	
	/**
	 * Passes parmList with the key list to the superclass, without setting cmd or subcmd.
	 */
	public GetPointHistoryParameter(ArrayList<String> parmList) {
		super(mParameterList, parmList);
	}

}
