/*
 * Holds the request parameters for loading the today tab lists from the API server. The
 * no-argument constructor registers ten keys and presets cmd and subcmd. Callers fill the rest,
 * choosing a section code, a start and stop range and a call type from the public constants here.
 */
package com.valmefen.notitome.network.parameter.today;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class TodayAllTabListParameter extends RequestParameter {
	// Class Data
	private static final String COMMAND			= "cmd";
	private static final String SUB_COMMAND		= "subcmd";

	// Parameter Data
	public static final String SERVER_COMMEND	= NetworkConfig.API_SERVER;
	private static final String COMMAND_PARM	= "advertise";
	private static final String SUB_COMMAND_PARM= "REDIS_TODAY_LIST";

	public static final String APP_AI			= "AI";
	public static final String MEM_NO			= "MEM_NO";
	public static final String PUSH_KEY			= "PUSH_KEY";

	//요청영역
	public static final String SECTION_NO		= "section_no";
	/**
	 * Section codes are text values for the section_no key, not numbers.
	 */
	public static final String SECTION_TODAY	= "0";
	public static final String SECTION_EVENT	= "1";
	public static final String SECTION_NOTICE	= "2";
	public static final String SECTION_SHOPHEAD	= "4";
	public static final String SECTION_STYLE	= "5";

	//요청 Start Number
	public static final String START			= "start";
	/**
	 * The default range 0 to 49 spans 50 positions if stop is inclusive, which matches
	 * LIST_NUMBER_COUNT, so change these values together.
	 */
	public static final String START_NUM		= "0";

	//요청 Stop Number
	public static final String STOP				= "stop";
	public static final String STOP_NUM			= "49";

	//Call타입
	public static final String CALLTYPE			= "calltype";
	/**
	 * Values accepted for the calltype key.
	 */
	public static final String All_TYPE			= "all";
	public static final String ONLY_ONE_TYPE	= "section";
	public static final String REFRESH_TYPE 	= "refresh";
	public static final String SLIDE_TYPE		= "slide";

	public static final int LIST_NUMBER_COUNT	= 50;

	// mall_no
	public static final String MALL_NO			= "mall_no";

	/**
	 * These ten keys are the only ones this parameter registers, so a value for any other key has
	 * no slot here.
	 */
	private static final String[] mParameterList = {
			COMMAND, SUB_COMMAND, APP_AI, MEM_NO, PUSH_KEY, SECTION_NO, START, STOP, CALLTYPE, MALL_NO
	};


	public TodayAllTabListParameter() {
		super(mParameterList);
		changeParameterValue(COMMAND, COMMAND_PARM);
		changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}

	/**
	 * Registers the same keys without presetting cmd or subcmd.
	 */
	public TodayAllTabListParameter(ArrayList<String> requestTag) {
		super(mParameterList, requestTag);
	}
}
