/*
 * Builds the "advertise"/"REQUEST_JOIN_AD" request with nine keys, and the no-argument constructor
 * fixes cmd and subcmd. The caller sets AI, AD_SEQ, MEM_NO, APP_PUID, APP_PUIDSUB, CLICK_LAND and
 * HEADLINE_AD by name before the list is read.
 */
package com.valmefen.notitome.network.parameter.common;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class RequestJoinAdParameter extends RequestParameter
{
    public static final String SERVER_COMMEND   = NetworkConfig.API_SERVER;

    private static final String COMMAND = "cmd";
    private static final String SUB_COMMAND = "subcmd";

    private static final String COMMAND_PARM = "advertise";
    private static final String SUB_COMMAND_PARM = "REQUEST_JOIN_AD";

    /**
     * The key string is "AI" even though the constant is APP_AI.
     */
    public static final String APP_AI           = "AI";             //APP_ID
    public static final String AD_SEQ           = "AD_SEQ";         //AD_SEQ
    public static final String MEM_NO           = "MEM_NO";         //회원번호
    public static final String APP_PUID         = "APP_PUID";       //APP_PUID
    public static final String APP_PUIDSUB      = "APP_PUIDSUB";    //APP_PUIDSUB
    public static final String CLICK_LAND       = "CLICK_LAND";    //CLICK_LAND
    public static final String HEADLINE_AD      = "HEADLINE_AD";    //HEADLINE_AD

    /**
     * listValue indexes follow this order: 0 cmd, 1 subcmd, 2 AI, 3 AD_SEQ, 4 MEM_NO, 5 APP_PUID,
     * 6 APP_PUIDSUB, 7 CLICK_LAND, 8 HEADLINE_AD.
     */
    private static final String [] mParameterList = {COMMAND, SUB_COMMAND, APP_AI, AD_SEQ, MEM_NO, APP_PUID, APP_PUIDSUB, CLICK_LAND, HEADLINE_AD};

    public RequestJoinAdParameter()
    {
        super(mParameterList);//*******************************부모 생성자 (파라미터사용)

        //고정값 세팅
        changeParameterValue(COMMAND, COMMAND_PARM);//*******************************명령어
        changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);//********************************부명령어
    }

    /**
     * Needs at least nine values, because no fixed command values are added here.
     */
    public RequestJoinAdParameter(ArrayList<String> listValue)
    {
        super(mParameterList, listValue);//************************부모생성자
    }
}
