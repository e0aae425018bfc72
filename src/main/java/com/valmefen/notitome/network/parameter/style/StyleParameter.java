/*
 * Describes a "style"/"GET_STYLE" request. MEM_NO is its only key left for the caller, because the
 * default constructor presets cmd and subcmd after passing the three-key list to RequestParameter.
 */
package com.valmefen.notitome.network.parameter.style;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class StyleParameter extends RequestParameter {
	// member information
	public static final String MEM_NO = "MEM_NO";

	public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

	private static final String COMMAND = "cmd";
	private static final String SUB_COMMAND = "subcmd";

	private static final String[] mParameterList = { COMMAND, SUB_COMMAND, MEM_NO };

	private static final String COMMAND_PARM = "style";
	private static final String SUB_COMMAND_PARM = "GET_STYLE";

	public StyleParameter() {
		super(mParameterList);
		this.changeParameterValue(COMMAND, COMMAND_PARM);
		this.changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}

	/**
	 * Unlike the default constructor, this one writes no command values, so cmd and subcmd depend
	 * entirely on parameterValueList.
	 */
	public StyleParameter(final ArrayList<String> parameterValueList){
		super(mParameterList, parameterValueList);
	}
}
