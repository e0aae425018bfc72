/*
 * Builds the parameter set for the shop PTOME_ORDER_LIST request. The no-argument constructor
 * registers six keys with RequestParameter, sets cmd and subcmd, and then presets PAGE_SIZE. AI,
 * MEM_NO and PAGE_NUM are left to the caller.
 */
package com.valmefen.notitome.network.parameter.shop;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class ShopBuyDetailParameter extends RequestParameter {
	// Server
	public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

	// Command Parm
	private static final String COMMAND = "cmd";
	private static final String COMMAND_PARM = "shop";

	// Sub Command
	private static final String SUB_COMMAND = "subcmd";
	private static final String SUB_COMMAND_PARM = "PTOME_ORDER_LIST";

	public static final String APP_AI = "AI";          	// 회원접근키
	public static final String MEM_NO = "MEM_NO"; 		// 회원번호
	public static final String PAGE_NUM = "PAGE_NUM"; 	// 페이지 번호
	public static final String PAGE_SIZE = "PAGE_SIZE";        	// 페이지 크기

	
	/**
	 * Only the no-argument constructor writes this into PAGE_SIZE, after cmd and subcmd. The list
	 * constructor does not apply it, so PAGE_SIZE then depends on parmList.
	 */
	private static final String PAGE_SIZE_DEFAULT = "50";

	//	Parameter List
	private static final String[] mParameterList = {
		COMMAND,
		SUB_COMMAND,
		APP_AI,
		MEM_NO,
		PAGE_NUM,
		PAGE_SIZE,
	};

	
	public ShopBuyDetailParameter() {
		super(mParameterList);
		
		//	Command Parm
		changeParameterValue(COMMAND, COMMAND_PARM);
		changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
		
		//	Client Parm
		changeParameterValue(PAGE_SIZE, PAGE_SIZE_DEFAULT);
	}
	
	/**
	 * Passes parmList with the key list to the superclass, and sets neither the command values nor
	 * the PAGE_SIZE default.
	 */
	public ShopBuyDetailParameter(ArrayList<String> parmList) {
		super(mParameterList, parmList);
	}

}
