/*
 * Describes a statistics request that sends the "headline" command with the "SYNDICATE_STAT"
 * subcommand. The six-key list is handed to RequestParameter first, and the no-argument
 * constructor then fills in cmd and subcmd. The AI, MEM_NO, SI_SEQ and IMP_TYPE values are left
 * for the caller to set.
 */
package com.valmefen.notitome.network.parameter.shophead;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

/**
 * request parameters for seller's statistics
 *
 */
public class ShopHeadStatisticsParameter extends RequestParameter {
	// impression type values
	static final public String CHT = "CHT";
	static final public String CSD = "CSD";
	static final public String CSI = "CSI";
	static final public String CSS = "CSS";
	static final public String CSB = "CSB";

	/**
	 * IMP_TYPE is a key and sits in mParameterList. The five constants above are plain values that
	 * the class never writes itself.
	 */
	static final public String IMP_TYPE = "IMP_TYPE";

	// application information
	static final public String APP_AI = "AI";
	// member information
	static final public String MEM_NO = "MEM_NO";
	static final public String SI_SEQ = "SI_SEQ";

	static final public String SERVER_COMMEND = NetworkConfig.API_SERVER;

	private static final String COMMAND = "cmd";
	private static final String SUB_COMMAND = "subcmd";

	/**
	 * The order of this array is the key order given to the base class.
	 */
	private static final String[] mParameterList = { COMMAND, SUB_COMMAND, APP_AI, MEM_NO, SI_SEQ, IMP_TYPE };

	private static final String COMMAND_PARM = "headline";
	private static final String SUB_COMMAND_PARM = "SYNDICATE_STAT";

	public ShopHeadStatisticsParameter() {
		super(mParameterList);
		this.changeParameterValue(COMMAND, COMMAND_PARM);
		this.changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
	}

	/**
	 * This constructor does not set cmd or subcmd itself, so their values come only from the
	 * supplied list.
	 */
	public ShopHeadStatisticsParameter(final ArrayList<String> parameterValueList){
		super(mParameterList, parameterValueList);
	}
}
