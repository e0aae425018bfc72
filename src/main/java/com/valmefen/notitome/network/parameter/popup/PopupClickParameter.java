/*
 * Builds the parameter set for a popup click request. The four keys go to RequestParameter in
 * array order. The no-argument constructor then fills cmd and subcmd, so a caller only has to
 * supply POPUP and IDX.
 */
package com.valmefen.notitome.network.parameter.popup;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class PopupClickParameter extends RequestParameter {
	// Server
	public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

	// Command Parm
	private static final String COMMAND = "cmd";
	private static final String COMMAND_PARM = "popup";

	// Sub Command
	private static final String SUB_COMMAND = "subcmd";
	/**
	 * PopupParameter sends the same cmd value "popup", so this subcommand is the only value that
	 * separates the two requests.
	 */
	private static final String SUB_COMMAND_PARM = "CLICK_POPUP";

	public static final String POPUP = "POPUP";        	// 적용버전코드
	public static final String IDX = "IDX";        		// SOL_SEQ
	
	//	Parameter List
	private static final String[] mParameterList = {
		COMMAND,
		SUB_COMMAND,
		POPUP,
		IDX
	};

	
	public PopupClickParameter() {
		super(mParameterList);
		
		//	Command Parm
		changeParameterValue(COMMAND, COMMAND_PARM);
		changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}
	
	/**
	 * Hands parmList to the superclass together with the same key list, and sets no cmd or subcmd
	 * value itself.
	 */
	public PopupClickParameter(ArrayList<String> parmList) {
		super(mParameterList, parmList);
	}

}
