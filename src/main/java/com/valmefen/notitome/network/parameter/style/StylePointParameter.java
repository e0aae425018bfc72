/*
 * Describes a "style"/"GIVE_STYLE" request that carries a member number, id and name. It follows
 * the same pattern as StyleParameter: a fixed key list goes to RequestParameter and the command
 * pair is preset. It differs only in its subcommand and its two extra member keys.
 */
package com.valmefen.notitome.network.parameter.style;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class StylePointParameter extends RequestParameter {

	// member information
	public static final String MEM_NO = "MEM_NO";
	public static final String MEM_ID = "MEM_ID";
	public static final String MEM_NAME = "MEM_NAME";

	public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

	private static final String COMMAND = "cmd";
	private static final String SUB_COMMAND = "subcmd";

	private static final String[] mParameterList = { COMMAND, SUB_COMMAND, MEM_NO, MEM_ID, MEM_NAME };

	private static final String COMMAND_PARM = "style";
	private static final String SUB_COMMAND_PARM = "GIVE_STYLE";

	public StylePointParameter() {
		super(mParameterList);
		this.changeParameterValue(COMMAND, COMMAND_PARM);
		this.changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}

	/**
	 * No command values are set here, so the supplied list must provide them.
	 */
	public StylePointParameter(final ArrayList<String> parameterValueList) {
		super(mParameterList, parameterValueList);
	}
}
