/*
 * Builds the "advertise"/"CHK_AD_INFO" request with eight keys. The no-argument constructor fixes
 * cmd and subcmd, and the caller fills AI, AS_SEQ, AD_SEQ, APP_PUID, MEM_NO and CALL_AREA by name.
 */
package com.valmefen.notitome.network.parameter.common;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class ChkAdInfoParameter extends RequestParameter {
    public static final String SERVER_COMMEND   = NetworkConfig.API_SERVER;

    private static final String COMMAND   = "cmd";
    private static final String SUB_COMMAND   = "subcmd";

    private static final String COMMAND_PARM = "advertise";
    private static final String SUB_COMMAND_PARM = "CHK_AD_INFO";

    /**
     * The constant is named APP_AI, but the key sent is "AI".
     */
    public static final String APP_AI           = "AI";             //APP_ID
    public static final String AS_SEQ           = "AS_SEQ";         //AS_SEQ
    public static final String AD_SEQ           = "AD_SEQ";         //AD_SEQ
    public static final String APP_PUID         = "APP_PUID";       //APP_PUID
    public static final String MEM_NO           = "MEM_NO";         //회원번호
    public static final String CALL_AREA        = "CALL_AREA";      //호출위치
    /**
     * Not in mParameterList, so used as a key it matches nothing and changeParameterValue returns
     * false. It fits as a value: changeParameterValue(CALL_AREA, AREA_MAIN) sends CALL_AREA=MAIN.
     */
    public static final String AREA_MAIN        = "MAIN";           //호출위치 메인

    private static final String [] mParameterList = {COMMAND, SUB_COMMAND, APP_AI, AS_SEQ, AD_SEQ, APP_PUID, MEM_NO, CALL_AREA};

    public ChkAdInfoParameter()
    {
        super(mParameterList);//**********************************************부모생성자

        //고정값 세팅
        changeParameterValue(COMMAND, COMMAND_PARM);//***************************명령어
        changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);//***************************부명령어
    }

    /**
     * Values map by index, so listValue needs eight entries, starting with cmd and subcmd.
     */
    public ChkAdInfoParameter(ArrayList<String> listValue)
    {
        super(mParameterList, listValue);//****************************부모생성자
    }
}
