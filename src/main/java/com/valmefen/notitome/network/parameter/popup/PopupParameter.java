/*
 * Builds the parameter set for fetching popups. The no-argument constructor registers cmd, subcmd,
 * POPUP and POPUP_GUBUN with RequestParameter, presets cmd to "popup" and subcmd to "GET_POPUP",
 * and leaves the other two keys to the caller.
 */
package com.valmefen.notitome.network.parameter.popup;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class PopupParameter extends RequestParameter {
	// Server
	public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

	// Command Parm
	private static final String COMMAND = "cmd";
	private static final String COMMAND_PARM = "popup";

	// Sub Command
	private static final String SUB_COMMAND = "subcmd";
	/**
	 * PopupClickParameter sends the same cmd value, so only this subcommand tells the two requests
	 * apart.
	 */
	private static final String SUB_COMMAND_PARM = "GET_POPUP";

	public static final String POPUP = "POPUP";        	// 적용버전코드
	public static final String POPUP_GUBUN = "POPUP_GUBUN";        	// POPUP구분


	
	//	Parameter List
	private static final String[] mParameterList = {
		COMMAND,
		SUB_COMMAND,
		POPUP,
		POPUP_GUBUN
	};

	
	public PopupParameter() {
		super(mParameterList);
		
		//	Command Parm
		changeParameterValue(COMMAND, COMMAND_PARM);
		changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}
	
	/**
	 * Passes parmList with the same key list to the superclass, and assigns no command values
	 * here.
	 */
	public PopupParameter(ArrayList<String> parmList) {
		super(mParameterList, parmList);
	}

}
