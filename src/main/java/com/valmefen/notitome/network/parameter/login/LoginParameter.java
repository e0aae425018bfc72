/*
 * Builds login request parameters: CMD set to LOGIN, plus AI, USER_ID and USER_PASSWORD. Unlike
 * the other builders, it reads its server from NetworkConfig.LOGIN_SERVER, uses the upper-case key
 * "CMD" and has no subcommand.
 */
package com.valmefen.notitome.network.parameter.login;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class LoginParameter extends RequestParameter {

    public static final String SERVER_COMMEND = NetworkConfig.LOGIN_SERVER;

    /**
     * Upper-case key name, unlike the lower-case "cmd" used by the other builders.
     */
    private static final String COMMAND = "CMD";
    private static final String COMMAND_PARM = "LOGIN";

    public static final String APP_AI = "AI";
    public static final String LOGIN_ID = "USER_ID";
    public static final String LOGIN_PW = "USER_PASSWORD";

    private static final String[] mParameterList = new String[] {
            COMMAND, APP_AI, LOGIN_ID, LOGIN_PW
    };

    public LoginParameter() {
        super(mParameterList);
        changeParameterValue(COMMAND, COMMAND_PARM);
    }

    /**
     * Leaves CMD unset by this class; v is forwarded with the key array.
     */
    public LoginParameter(ArrayList<String> v) {
        super(mParameterList, v);
    }

}
