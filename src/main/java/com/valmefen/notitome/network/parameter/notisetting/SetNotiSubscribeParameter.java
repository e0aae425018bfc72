/*
 * Builds the request parameters for "member" with subcommand SET_NOTI_SUBSCRIBE, sending AI,
 * MEM_NO, AS_SEQ and IS_NOTI. The no-argument constructor hands the key array to RequestParameter
 * and then fixes the command pair, while the list constructor passes caller values straight
 * through.
 */
package com.valmefen.notitome.network.parameter.notisetting;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class SetNotiSubscribeParameter extends RequestParameter {

    public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

    private static final String COMMAND = "cmd";
    private static final String COMMAND_PARM = "member";

    private static final String SUB_COMMAND = "subcmd";
    private static final String SUB_COMMAND_PARM = "SET_NOTI_SUBSCRIBE";

    public static final String APP_AI = "AI";
    public static final String MEM_NO = "MEM_NO";
    /**
     * AS_SEQ and IS_NOTI are the last two keys in the array order.
     */
    public static final String AS_SEQ = "AS_SEQ";
    public static final String IS_NOTI = "IS_NOTI";

    private static final String[] mParameterList = new String[] {
            COMMAND, SUB_COMMAND, APP_AI, MEM_NO, AS_SEQ, IS_NOTI
    };

    public SetNotiSubscribeParameter() {
        super(mParameterList);
        changeParameterValue(COMMAND, COMMAND_PARM);
        changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
    }

    /**
     * Sets neither cmd nor subcmd; those come only through v.
     */
    public SetNotiSubscribeParameter(ArrayList<String> v) {
        super(mParameterList, v);
    }

}
