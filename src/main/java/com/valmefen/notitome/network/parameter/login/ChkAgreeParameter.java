/*
 * Builds the request parameters for "member" with subcommand CHK_AGREE, carrying the AI and MEM_NO
 * keys. The default constructor registers the four keys and then fixes cmd and subcmd, while the
 * list constructor passes caller values straight to RequestParameter.
 */
package com.valmefen.notitome.network.parameter.login;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class ChkAgreeParameter extends RequestParameter {

    public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

    private static final String COMMAND = "cmd";
    private static final String COMMAND_PARM = "member";

    private static final String SUB_COMMAND = "subcmd";
    private static final String SUB_COMMAND_PARM = "CHK_AGREE";

    public static final String APP_AI = "AI";
    public static final String MEM_NO = "MEM_NO";

    /**
     * The same array is handed to the base by both constructors.
     */
    private static final String[] mParameterList = new String[] {
            COMMAND, SUB_COMMAND, APP_AI, MEM_NO
    };

    public ChkAgreeParameter() {
        super(mParameterList);
        changeParameterValue(COMMAND, COMMAND_PARM);
        changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
    }

    /**
     * Sets no cmd or subcmd here; whatever the base does with v decides those entries.
     */
    public ChkAgreeParameter(ArrayList<String> v) {
        super(mParameterList, v);
    }

}
