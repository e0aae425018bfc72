/*
 * Describes the same "seller"/"SET_SELLER_SUBSCRIBE" request as SetSellerSubscribeParameter, with
 * identical keys. The difference is key order: AS_SEQ_LIST comes before MEM_NO. The default
 * constructor registers the keys and presets the command pair.
 */
package com.valmefen.notitome.network.parameter.subscribe;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class SetSubscribeParameter extends RequestParameter {
	// application information
	public static final String APP_AI = "AI";
	// as information
	public static final String AS_SEQ_LIST = "AS_SEQ_LIST";
	// member information
	public static final String MEM_NO = "MEM_NO";
	// subscribe information
	public static final String IS_SUBSC = "IS_SUBSC";
	/**
	 * SUBSCRIBE_ADD and SUBSCRIBE_DEL hold the same strings as ADD and DEL in
	 * SetSellerSubscribeParameter. They are values for IS_SUBSC, not keys.
	 */
	public static final String SUBSCRIBE_ADD = "ADD";
	public static final String SUBSCRIBE_DEL = "DEL";

	public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

	private static final String COMMAND = "cmd";
	private static final String SUB_COMMAND = "subcmd";
	
	private static final String[] mParameterList = { COMMAND, SUB_COMMAND, APP_AI, AS_SEQ_LIST, MEM_NO, IS_SUBSC };
	
	private static final String COMMAND_PARM = "seller";
	private static final String SUB_COMMAND_PARM = "SET_SELLER_SUBSCRIBE";
	
	public SetSubscribeParameter(){
		super(mParameterList);
		this.changeParameterValue(COMMAND, COMMAND_PARM);
		this.changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}
	
	/**
	 * No command values are preset, so the supplied list must provide them.
	 */
	public SetSubscribeParameter(final ArrayList<String> parameterValueList){
		super(mParameterList, parameterValueList);
	}

}
