/*
 * Builds the request parameters for "member" with subcommand GET_CONCERN, using only the AI and
 * MEM_NO keys besides the command pair. The default constructor registers the keys with
 * RequestParameter and then sets cmd and subcmd, while the list constructor forwards values
 * unchanged.
 */
package com.valmefen.notitome.network.parameter.login;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class GetConcernParameter extends RequestParameter {

    public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

    private static final String COMMAND = "cmd";
    private static final String COMMAND_PARM = "member";

    private static final String SUB_COMMAND = "subcmd";
    private static final String SUB_COMMAND_PARM = "GET_CONCERN";

    public static final String APP_AI = "AI";
    public static final String MEM_NO = "MEM_NO";

    /**
     * Shared by both constructors as the key list passed to the base.
     */
    private static final String[] mParameterList = new String[] {
            COMMAND, SUB_COMMAND, APP_AI, MEM_NO
    };

    public GetConcernParameter() {
        super(mParameterList);
        changeParameterValue(COMMAND, COMMAND_PARM);
        changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
    }

    /**
     * No command values are filled in here; they come only through the base's handling of v.
     */
    public GetConcernParameter(ArrayList<String> v) {
        super(mParameterList, v);
    }

}
