/*
 * Describes a "member"/"GET_SUBSCRIBE_LIST" request. Only AI and MEM_NO are left for the caller,
 * because the default constructor presets cmd and subcmd after registering the four-key list with
 * RequestParameter.
 */
package com.valmefen.notitome.network.parameter.subscribe;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

/**
 * request parameters for the subscribe list
 *
 */
public class SubscribeListParameter extends RequestParameter {
	
	// application information
	public static final String APP_AI = "AI";
	// member information
	public static final String MEM_NO = "MEM_NO";

	public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

	private static final String COMMAND = "cmd";
	private static final String SUB_COMMAND = "subcmd";
	
	/**
	 * Unlike the other list requests, this key list has no paging key.
	 */
	private static final String[] mParameterList = { COMMAND,SUB_COMMAND,APP_AI,MEM_NO };
	
	private static final String COMMAND_PARM = "member";
	private static final String SUB_COMMAND_PARM = "GET_SUBSCRIBE_LIST";
	
	public SubscribeListParameter(){
		super(mParameterList);
		this.changeParameterValue(COMMAND, COMMAND_PARM);
		this.changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}
	
	/**
	 * cmd and subcmd here come only from parameterValueList.
	 */
	public SubscribeListParameter(final ArrayList<String> parameterValueList){
		super(mParameterList, parameterValueList);
	}
}
