/*
 * Describes a "seller"/"SET_SELLER_SUBSCRIBE" request that sends a list of AS_SEQ entries and an
 * IS_SUBSC value. The default constructor registers the six keys and presets the command pair. The
 * caller fills the rest.
 */
package com.valmefen.notitome.network.parameter.subscribe;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class SetSellerSubscribeParameter extends RequestParameter {

	// application information
	public static final String APP_AI = "AI";
	// member information
	public static final String MEM_NO = "MEM_NO";
	// as information
	public static final String AS_SEQ_LIST = "AS_SEQ_LIST";
	// subscribe information
	public static final String IS_SUBSC = "IS_SUBSC";
	/**
	 * ADD and DEL are not part of mParameterList. They are only the two values offered for
	 * IS_SUBSC.
	 */
	public static final String ADD = "ADD";
	public static final String DEL = "DEL";

	public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

	private static final String COMMAND = "cmd";
	private static final String SUB_COMMAND = "subcmd";
	
	/**
	 * MEM_NO comes before AS_SEQ_LIST here. SetSubscribeParameter sends the same command pair with
	 * these two keys swapped.
	 */
	private static final String[] mParameterList = { COMMAND, SUB_COMMAND, APP_AI, MEM_NO, AS_SEQ_LIST, IS_SUBSC };
	
	private static final String COMMAND_PARM = "seller";
	private static final String SUB_COMMAND_PARM = "SET_SELLER_SUBSCRIBE";
	
	public SetSellerSubscribeParameter(){
		super(mParameterList);
		this.changeParameterValue(COMMAND, COMMAND_PARM);
		this.changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}
	
	/**
	 * cmd and subcmd come only from parameterValueList here.
	 */
	public SetSellerSubscribeParameter(final ArrayList<String> parameterValueList){
		super(mParameterList, parameterValueList);
	}

}
