/*
 * Describes a "member"/"GET_ZZIM_LIST" request that is paged through PAGE_NUM. The default
 * constructor registers five keys with RequestParameter and presets the command pair. AI, MEM_NO
 * and PAGE_NUM stay for the caller.
 */
package com.valmefen.notitome.network.parameter.subscribe;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class GetZzimParameter extends RequestParameter {
	// application information
	public static final String APP_AI = "AI";
	// member information
	public static final String MEM_NO = "MEM_NO";
	// page information
	public static final String PAGE_NUM = "PAGE_NUM";

	public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

	private static final String COMMAND = "cmd";
	private static final String SUB_COMMAND = "subcmd";
	
	/**
	 * PAGE_NUM is last in this order. The other keys follow the order used by the other request
	 * classes.
	 */
	private static final String[] mParameterList = { COMMAND,SUB_COMMAND,APP_AI,MEM_NO,PAGE_NUM };
	
	private static final String COMMAND_PARM = "member";
	private static final String SUB_COMMAND_PARM = "GET_ZZIM_LIST";
	
	public GetZzimParameter(){
		super(mParameterList);
		this.changeParameterValue(COMMAND, COMMAND_PARM);
		this.changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}
	
	/**
	 * Leaves cmd and subcmd to whatever the supplied list holds.
	 */
	public GetZzimParameter(final ArrayList<String> parameterValueList){
		super(mParameterList, parameterValueList);
	}
}
