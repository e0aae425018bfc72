/*
 * Builds the request parameters for "member" with subcommand SET_AGREE, sending AI, MEM_NO and
 * PUSH_KEY, the same keys as the CHK_REG builder. The default constructor registers the keys with
 * RequestParameter and then fixes cmd and subcmd, while the list constructor only forwards caller
 * values.
 */
package com.valmefen.notitome.network.parameter.login;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class SetAgreeParameter extends RequestParameter {

    public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

    private static final String COMMAND = "cmd";
    private static final String COMMAND_PARM = "member";

    private static final String SUB_COMMAND = "subcmd";
    private static final String SUB_COMMAND_PARM = "SET_AGREE";

    public static final String APP_AI = "AI";
    public static final String MEM_NO = "MEM_NO";
    public static final String PUSH_KEY = "PUSH_KEY";

    /**
     * Same key order as the CHK_REG request; only the subcommand value differs.
     */
    private static final String[] mParameterList = new String[] {
            COMMAND, SUB_COMMAND, APP_AI, MEM_NO, PUSH_KEY
    };

    public SetAgreeParameter() {
        super(mParameterList);
        changeParameterValue(COMMAND, COMMAND_PARM);
        changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
    }

    /**
     * Does not set cmd or subcmd, so those depend on v.
     */
    public SetAgreeParameter(ArrayList<String> v) {
        super(mParameterList, v);
    }

}
