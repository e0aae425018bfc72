/*
 * Builds the request parameters for "member" with subcommand SET_NOTI_HOUR_RANGE, carrying AI,
 * MEM_NO and a pair of hour bounds. The default constructor registers the six keys with
 * RequestParameter and then sets cmd and subcmd, while the list constructor forwards caller values
 * without setting either.
 */
package com.valmefen.notitome.network.parameter.notisetting;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class SetNotiHourRangeParameter extends RequestParameter {

    public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

    private static final String COMMAND = "cmd";
    private static final String COMMAND_PARM = "member";

    private static final String SUB_COMMAND = "subcmd";
    private static final String SUB_COMMAND_PARM = "SET_NOTI_HOUR_RANGE";

    public static final String APP_AI = "AI";
    public static final String MEM_NO = "MEM_NO";
    /**
     * Lower and upper hour values go as two separate string entries; no ordering between them is
     * checked here.
     */
    public static final String MIN_HOUR = "MIN_HOUR";
    public static final String MAX_HOUR = "MAX_HOUR";

    private static final String[] mParameterList = new String[] {
            COMMAND, SUB_COMMAND, APP_AI, MEM_NO, MIN_HOUR, MAX_HOUR
    };

    public SetNotiHourRangeParameter() {
        super(mParameterList);
        changeParameterValue(COMMAND, COMMAND_PARM);
        changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
    }

    /**
     * No command values are set here, so they depend on v.
     */
    public SetNotiHourRangeParameter(ArrayList<String> v) {
        super(mParameterList, v);
    }

}
