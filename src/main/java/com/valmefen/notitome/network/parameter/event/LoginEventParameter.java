/*
 * Builds the "event"/"GET_EVT_MSG" request, which carries only cmd, subcmd and AI. The no-argument
 * constructor fixes the first two, so only AI is left for the caller to set.
 */
package com.valmefen.notitome.network.parameter.event;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class LoginEventParameter extends RequestParameter {
    public static final String SERVER_COMMEND   = NetworkConfig.API_SERVER;

    private static final String COMMAND = "cmd";
    private static final String SUB_COMMAND = "subcmd";

    private static final String COMMAND_PARM = "event";
    private static final String SUB_COMMAND_PARM = "GET_EVT_MSG";

    /**
     * Sent as "AI" and null until changeParameterValue(APP_AI, ...) is called.
     */
    public static final String APP_AI           = "AI";             //APPAI

    /***************************파라미터 리스트***************************/
    private static final String [] mParameterList = {COMMAND, SUB_COMMAND, APP_AI};

    public LoginEventParameter()
    {
        super(mParameterList);//********************************부모 클래스 생성자

        //고정값 세팅
        changeParameterValue(COMMAND, COMMAND_PARM);//**************************명령어
        changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);//**************************부명령어
    }

    /**
     * listValue needs three entries in the order cmd, subcmd, AI, for example [event, GET_EVT_MSG,
     * ai], because no fixed values are set here.
     */
    public LoginEventParameter(ArrayList<String> listValue)
    {
        super(mParameterList, listValue);//*********************************부모 클래스 생성자 파라미터
    }
}
