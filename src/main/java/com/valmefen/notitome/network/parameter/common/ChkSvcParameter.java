/*
 * Builds the "service"/"CHK_SVC" request with keys cmd, subcmd, AI, MEM_NO and PUSH_KEY. The
 * no-argument constructor fixes the first two and leaves the rest null until they are set by name.
 */
package com.valmefen.notitome.network.parameter.common;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class ChkSvcParameter extends RequestParameter{

    public static final String SERVER_COMMEND   = NetworkConfig.API_SERVER;

    private static final String COMMAND         = "cmd";
    private static final String SUB_COMMAND     = "subcmd";

    private static final String COMMAND_PARM     = "service";
    private static final String SUB_COMMAND_PARM = "CHK_SVC";

    public static final String APP_AI           = "AI";             //APPAI
    public static final String MEM_NO           = "MEM_NO";         //회원번호
    public static final String PUSH_KEY         = "PUSH_KEY";       //푸시키

    /**
     * This order decides both the order of pairs in the request list and which listValue index
     * each key reads.
     */
    private static final String [] mParameterList = {COMMAND, SUB_COMMAND, APP_AI, MEM_NO, PUSH_KEY};

    public ChkSvcParameter()
    {
        super(mParameterList);//********************************부모 클래스 생성자
        //고정값 세팅
        changeParameterValue(COMMAND, COMMAND_PARM);//**************************명령어
        changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);//**************************부명령어
    }

    /**
     * listValue needs five entries, for example [service, CHK_SVC, ai, memNo, pushKey]; fewer
     * makes get throw IndexOutOfBoundsException.
     */
    public ChkSvcParameter(ArrayList<String> listValue)
    {
        super(mParameterList, listValue);//*********************************부모 클래스 생성자 파라미터
    }
}
