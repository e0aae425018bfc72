/*
 * Describes a "seller"/"GET_SELLER_AD_LIST" request, paged through PAGE_NUM and scoped by AS_SEQ.
 * The default constructor registers the six keys and presets the command pair. The caller sets the
 * other four values.
 */
package com.valmefen.notitome.network.parameter.subscribe;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class SellerADListParameter extends RequestParameter {
	// application information
	public static final String APP_AI = "AI";
	// as information
	public static final String AS_SEQ = "AS_SEQ";
	// member information
	public static final String MEM_NO = "MEM_NO";
	// page information
	public static final String PAGE_NUM = "PAGE_NUM";

	public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

	private static final String COMMAND = "cmd";
	private static final String SUB_COMMAND = "subcmd";
	
	/**
	 * In this list AS_SEQ and PAGE_NUM come before AI and MEM_NO. The other classes here put AI
	 * first after the command keys.
	 */
	private static final String[] mParameterList = { COMMAND,SUB_COMMAND,AS_SEQ,PAGE_NUM,APP_AI,MEM_NO };
	
	private static final String COMMAND_PARM = "seller";
	private static final String SUB_COMMAND_PARM = "GET_SELLER_AD_LIST";
	
	public SellerADListParameter(){
		super(mParameterList);
		this.changeParameterValue(COMMAND, COMMAND_PARM);
		this.changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}
	
	/**
	 * No command values are preset, so the supplied list must carry them.
	 */
	public SellerADListParameter(final ArrayList<String> parameterValueList){
		super(mParameterList, parameterValueList);
	}
	
}
