/*
 * Builds the request parameters for "member" with subcommand GET_NOTI_CONFIG, carrying only AI and
 * MEM_NO besides the command pair. The default constructor registers the keys with
 * RequestParameter and then sets cmd and subcmd, while the list constructor forwards values
 * without setting either.
 */
package com.valmefen.notitome.network.parameter.notisetting;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class GetNotiConfigParameter extends RequestParameter {

    public static final String SERVER_COMMEND = NetworkConfig.API_SERVER;

    private static final String COMMAND = "cmd";
    private static final String COMMAND_PARM = "member";

    private static final String SUB_COMMAND = "subcmd";
    private static final String SUB_COMMAND_PARM = "GET_NOTI_CONFIG";

    public static final String APP_AI = "AI";
    public static final String MEM_NO = "MEM_NO";

    /**
     * Same four keys as the CHK_AGREE and GET_CONCERN requests.
     */
    private static final String[] mParameterList = new String[] {
            COMMAND, SUB_COMMAND, APP_AI, MEM_NO
    };

    public GetNotiConfigParameter() {
        super(mParameterList);
        changeParameterValue(COMMAND, COMMAND_PARM);
        changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);
    }

    /**
     * Calls no changeParameterValue, so command entries rely on v.
     */
    public GetNotiConfigParameter(ArrayList<String> v) {
        super(mParameterList, v);
    }

}
