/*
 * Builds the parameter set for the shop PTOME_GOOD_LIST request. It uses the same four keys as
 * ShopCategoryListParameter, including the lowercase cate_seq. The no-argument constructor presets
 * only cmd and subcmd.
 */
package com.valmefen.notitome.network.parameter.shop;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class TomeGoodListParameter extends RequestParameter {
	// Server
	public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

	// Command Parm
	private static final String COMMAND = "cmd";
	private static final String COMMAND_PARM = "shop";

	// Sub Command
	private static final String SUB_COMMAND = "subcmd";
	private static final String SUB_COMMAND_PARM = "PTOME_GOOD_LIST";

	public static final String APP_AI = "AI";          	// 회원접근키
	public static final String CATE_SEQ = "cate_seq"; 	// 카테고리 시퀀스   


	//	Parameter List
	private static final String[] mParameterList = {
		COMMAND,
		SUB_COMMAND,
		APP_AI,
		CATE_SEQ
	};

	
	/**
	 * Unlike ShopCategoryListParameter, this constructor gives cate_seq no default value.
	 */
	public TomeGoodListParameter() {
		super(mParameterList);
		
		//	Command Parm
		changeParameterValue(COMMAND, COMMAND_PARM);
		changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}
	
	/**
	 * Passes parmList and the key list to the superclass, and sets no command values here.
	 */
	public TomeGoodListParameter(ArrayList<String> parmList) {
		super(mParameterList, parmList);
	}

}
