/*
 * Builds the request parameters for "member" with subcommand SET_NOTI_HOUR_MX, sending AI, MEM_NO
 * and MAX_CNT. The no-argument constructor passes the key array to RequestParameter and then fixes
 * the two command values, while the list constructor only hands caller values to the base.
 */
package com.valmefen.notitome.network.parameter.notisetting;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class SetNotiHourMxParameter extends RequestParameter {

    public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

    private static final String COMMAND = "cmd";
    private static final String COMMAND_PARM = "member";

    private static final String SUB_COMMAND = "subcmd";
    private static final String SUB_COMMAND_PARM = "SET_NOTI_HOUR_MX";

    public static final String APP_AI = "AI";
    public static final String MEM_NO = "MEM_NO";
    /**
     * Count value stored as a string, like every parameter here.
     */
    public static final String MAX_CNT = "MAX_CNT";

    private static final String[] mParameterList = new String[] {
            COMMAND, SUB_COMMAND, APP_AI, MEM_NO, MAX_CNT
    };

    public SetNotiHourMxParameter() {
        super(mParameterList);
        changeParameterValue(COMMAND, COMMAND_PARM);
        changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
    }

    /**
     * Leaves cmd and subcmd to whatever the base does with v.
     */
    public SetNotiHourMxParameter(ArrayList<String> v) {
        super(mParameterList, v);
    }

}
