/*
 * Builds request parameters with seven keys, and the no-argument constructor fixes cmd to
 * "worlfkf" and subcmd to "rntdldy". MEM_NO, MEM_ID, MEM_NAME, AD_LISTENER and the "rowlstkd" key
 * stay null until they are set by name through changeParameterValue.
 */
package com.valmefen.notitome.network.parameter.ad;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class AdPointParameter extends RequestParameter{
    public static final String SERVER_COMMEND   = NetworkConfig.API_SERVER;

    private static final String COMMAND         = "cmd";
    private static final String SUB_COMMAND     = "subcmd";

    private static final String COMMAND_PARM     = "worlfkf";
    private static final String SUB_COMMAND_PARM = "rntdldy";

    public static final String MEM_NO           = "MEM_NO";         //회원번호
    public static final String MEM_ID           = "MEM_ID";         //회원ID
    public static final String MEM_NAME         = "MEM_NAME";       //회원명
    public static final String AD_LISTENER      = "AD_LISTENER";    //광고목록을 리턴 받을 리스너
    /**
     * The constant name and its key string differ, so callers must pass this constant to
     * changeParameterValue and not its name.
     */
    public static final String wlfkfgksp        = "rowlstkd";

    private static final String [] mParameterList = {COMMAND, SUB_COMMAND, MEM_NO, MEM_ID, MEM_NAME, AD_LISTENER, wlfkfgksp};

    public AdPointParameter()
    {
        super(mParameterList);//******************************부모생성자

        /*********************고정값 세팅*/
        changeParameterValue(COMMAND, COMMAND_PARM);        //*명령어
        changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);//*부명령어
    }

    /**
     * listValue is read by index in mParameterList order, with cmd and subcmd first.
     */
    public AdPointParameter(ArrayList<String> listValue)
    {
        super(mParameterList, listValue);//**************부모생성자
    }
}
