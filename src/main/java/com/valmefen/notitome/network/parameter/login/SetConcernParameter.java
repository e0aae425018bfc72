/*
 * Builds the request parameters for "member" with subcommand SET_CONCERN, carrying AI, MEM_NO and
 * a CONCERN_LIST entry. The no-argument constructor hands the key array to RequestParameter, then
 * sets the command pair, while the list constructor passes caller values through unchanged.
 */
package com.valmefen.notitome.network.parameter.login;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class SetConcernParameter extends RequestParameter {

    public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

    private static final String COMMAND = "cmd";
    private static final String COMMAND_PARM = "member";

    private static final String SUB_COMMAND = "subcmd";
    private static final String SUB_COMMAND_PARM = "SET_CONCERN";

    public static final String APP_AI = "AI";
    public static final String MEM_NO = "MEM_NO";
    /**
     * Holds the concern list as a single string value like every other key.
     */
    public static final String CONCERN_LIST = "CONCERN_LIST";

    private static final String[] mParameterList = new String[] {
            COMMAND, SUB_COMMAND, APP_AI, MEM_NO, CONCERN_LIST
    };

    public SetConcernParameter() {
        super(mParameterList);
        changeParameterValue(COMMAND, COMMAND_PARM);
        changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
    }

    /**
     * The command pair is not filled here; it comes only from whatever the base makes of v.
     */
    public SetConcernParameter(ArrayList<String> v) {
        super(mParameterList, v);
    }

}
