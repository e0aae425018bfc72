/*
 * Describes a "member"/"SET_MEMBER_ZZIM" request that targets one AD_SEQ. The default constructor
 * registers six keys and presets the command pair, leaving AI, MEM_NO, AD_SEQ and SET_FLAG to the
 * caller.
 */
package com.valmefen.notitome.network.parameter.subscribe;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class SetZzimParameter extends RequestParameter {
	// application information
	public static final String APP_AI = "AI";
	// member information
	public static final String MEM_NO = "MEM_NO";
	// advertisement information
	public static final String AD_SEQ = "AD_SEQ";
	// zzim information
	public static final String SET_FLAG = "SET_FLAG";
	/**
	 * ZZIM_ADD and ZZIM_DEL are single-letter values for SET_FLAG. They are not keys, so they do
	 * not appear in mParameterList.
	 */
	public static final String ZZIM_ADD = "A";
	public static final String ZZIM_DEL = "D";

	public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

	private static final String COMMAND = "cmd";
	private static final String SUB_COMMAND = "subcmd";
	
	private static final String[] mParameterList = { COMMAND,SUB_COMMAND,APP_AI,MEM_NO,AD_SEQ,SET_FLAG };
	
	private static final String COMMAND_PARM = "member";
	private static final String SUB_COMMAND_PARM = "SET_MEMBER_ZZIM";
	
	public SetZzimParameter(){
		super(mParameterList);
		this.changeParameterValue(COMMAND, COMMAND_PARM);
		this.changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}
	
	/**
	 * This constructor sets no command values, so cmd and subcmd depend on the supplied list.
	 */
	public SetZzimParameter(final ArrayList<String> parameterValueList){
		super(mParameterList, parameterValueList);
	}
}
