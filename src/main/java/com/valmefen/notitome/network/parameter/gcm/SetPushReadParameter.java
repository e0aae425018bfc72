/*
 * Builds the request parameters for the "push" command with subcommand SET_PUSH_READ, carrying the
 * AI, MEM_NO and PUSH_SEQ keys. Both constructors hand the same key array to RequestParameter, and
 * only the no-argument one then fixes the cmd and subcmd values.
 */
package com.valmefen.notitome.network.parameter.gcm;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class SetPushReadParameter extends RequestParameter {

    public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

    private static final String COMMAND = "cmd";
    private static final String COMMAND_PARM = "push";

    private static final String SUB_COMMAND = "subcmd";
    private static final String SUB_COMMAND_PARM = "SET_PUSH_READ";

    public static final String APP_AI = "AI";
    public static final String MEM_NO = "MEM_NO";
    public static final String PUSH_SEQ = "PUSH_SEQ";

    /**
     * Key order given to the base class; the push sequence key sits last, after the member key.
     */
    private static final String[] mParameterList = new String[] {
            COMMAND, SUB_COMMAND, APP_AI, MEM_NO, PUSH_SEQ
    };

    public SetPushReadParameter() {
        super(mParameterList);
        changeParameterValue(COMMAND, COMMAND_PARM);
        changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
    }

    /**
     * Never calls changeParameterValue, so cmd and subcmd get only what the base makes of v.
     */
    public SetPushReadParameter(ArrayList<String> v) {
        super(mParameterList, v);
    }

}
