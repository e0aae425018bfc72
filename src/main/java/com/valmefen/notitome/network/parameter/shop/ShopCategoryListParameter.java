/*
 * Builds the parameter set for the shop PTOME_CATE_LIST request. The no-argument constructor
 * registers cmd, subcmd, AI and cate_seq with RequestParameter, presets the two command keys, and
 * then gives cate_seq a default. Only AI remains for the caller.
 */
package com.valmefen.notitome.network.parameter.shop;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class ShopCategoryListParameter extends RequestParameter {
	// Server
	public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

	// Command Parm
	private static final String COMMAND = "cmd";
	private static final String COMMAND_PARM = "shop";

	// Sub Command
	private static final String SUB_COMMAND = "subcmd";
	private static final String SUB_COMMAND_PARM = "PTOME_CATE_LIST";

	public static final String APP_AI = "AI";          	// 회원접근키
	/**
	 * This key is lowercase while the other keys are uppercase, so callers should use the constant
	 * rather than retype the name.
	 */
	public static final String CATE_SEQ = "cate_seq"; 	// 카테고리 시퀀스   
	
	/**
	 * Written into cate_seq by the no-argument constructor, so a request built that way carries
	 * this value even if the caller never sets one.
	 */
	private static final String CATE_SEQ_DEFAULT = "120";

	//	Parameter List
	private static final String[] mParameterList = {
		COMMAND,
		SUB_COMMAND,
		APP_AI,
		CATE_SEQ
	};

	
	public ShopCategoryListParameter() {
		super(mParameterList);
		
		//	Command Parm
		changeParameterValue(COMMAND, COMMAND_PARM);
		changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
		
		//	Client Parm
		changeParameterValue(CATE_SEQ, CATE_SEQ_DEFAULT);
	}
	
	/**
	 * Goes to the superclass with parmList and the key list, without the command presets or the
	 * cate_seq default.
	 */
	public ShopCategoryListParameter(ArrayList<String> parmList) {
		super(mParameterList, parmList);
	}

}
