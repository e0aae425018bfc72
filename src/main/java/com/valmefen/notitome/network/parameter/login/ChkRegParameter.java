/*
 * Builds the request parameters for "member" with subcommand CHK_REG, sending AI, MEM_NO and
 * PUSH_KEY. The no-argument constructor passes the key array to RequestParameter and then sets the
 * two command entries, while the list constructor only forwards the caller's values.
 */
package com.valmefen.notitome.network.parameter.login;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class ChkRegParameter extends RequestParameter {

    public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

    private static final String COMMAND = "cmd";
    private static final String COMMAND_PARM = "member";

    private static final String SUB_COMMAND = "subcmd";
    private static final String SUB_COMMAND_PARM = "CHK_REG";

    public static final String APP_AI = "AI";
    public static final String MEM_NO = "MEM_NO";
    public static final String PUSH_KEY = "PUSH_KEY";

    /**
     * PUSH_KEY is the fifth key, after the two command keys and the app and member keys.
     */
    private static final String[] mParameterList = new String[] {
            COMMAND, SUB_COMMAND, APP_AI, MEM_NO, PUSH_KEY
    };

    public ChkRegParameter() {
        super(mParameterList);
        changeParameterValue(COMMAND, COMMAND_PARM);
        changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
    }

    /**
     * Skips the changeParameterValue calls, so the command entries rely on v.
     */
    public ChkRegParameter(ArrayList<String> v) {
        super(mParameterList, v);
    }

}
