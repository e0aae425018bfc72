/*
 * Describes a "seller"/"GET_SELLER_INFO" request. The fixed five-key list is registered with
 * RequestParameter, and the default constructor presets both command keys. The caller then fills
 * AI, MEM_NO and AS_SEQ.
 */
package com.valmefen.notitome.network.parameter.subscribe;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

/**
 * request parameters for seller information
 *
 */
public class GetSellerInfoParameter extends RequestParameter {

	// application information
	public static final String APP_AI = "AI";
	// member information
	public static final String MEM_NO = "MEM_NO";
	// as information
	public static final String AS_SEQ = "AS_SEQ";

	public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

	private static final String COMMAND = "cmd";
	private static final String SUB_COMMAND = "subcmd";

	/**
	 * cmd and subcmd come first, followed by AI, MEM_NO and AS_SEQ. This is the order handed to
	 * the base class.
	 */
	private static final String[] mParameterList = { COMMAND, SUB_COMMAND, APP_AI, MEM_NO, AS_SEQ };

	private static final String COMMAND_PARM = "seller";
	private static final String SUB_COMMAND_PARM = "GET_SELLER_INFO";

	public GetSellerInfoParameter() {
		super(mParameterList);
		this.changeParameterValue(COMMAND, COMMAND_PARM);
		this.changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}

	/**
	 * Skips the preset command values, so cmd and subcmd come only from parameterValueList.
	 */
	public GetSellerInfoParameter(final ArrayList<String> parameterValueList) {
		super(mParameterList, parameterValueList);
	}
}
