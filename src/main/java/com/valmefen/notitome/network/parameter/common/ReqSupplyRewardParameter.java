/*
 * Builds the "advertise"/"REQ_SUPPLY_REWARD" request with seven keys. The no-argument constructor
 * fixes cmd and subcmd, leaving AI, AD_SEQ, MEM_NO, APP_PUID and APP_PUIDSUB null for the caller
 * to fill through changeParameterValue.
 */
package com.valmefen.notitome.network.parameter.common;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class ReqSupplyRewardParameter extends RequestParameter {

    public static final String SERVER_COMMEND   = NetworkConfig.API_SERVER;

    private static final String COMMAND = "cmd";
    private static final String SUB_COMMAND = "subcmd";

    private static final String COMMAND_PARM = "advertise";
    private static final String SUB_COMMAND_PARM = "REQ_SUPPLY_REWARD";

    public static final String APP_AI = "AI";                   //AI
    public static final String AD_SEQ = "AD_SEQ";               //AD_SEQ
    public static final String MEM_NO = "MEM_NO";               //회원번호
    public static final String APP_PUID = "APP_PUID";           //APP_PUID
    public static final String APP_PUIDSUB = "APP_PUIDSUB";     //APP_PUIDSUB

    /**
     * Values passed to the list constructor are matched by this order, so index 3 goes to AD_SEQ
     * and index 4 to MEM_NO.
     */
    private static final String [] mParameterList = {COMMAND, SUB_COMMAND, APP_AI, AD_SEQ, MEM_NO, APP_PUID, APP_PUIDSUB};

    public ReqSupplyRewardParameter()
    {
        super(mParameterList);//*********************************부모 클래스 생성자

        //고정값 세팅
        changeParameterValue(COMMAND, COMMAND_PARM);//***********************************명령어
        changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);//***********************************부명령어
    }

    /**
     * The command values are not set here, so listValue must start with them, as in [advertise,
     * REQ_SUPPLY_REWARD, ...].
     */
    public ReqSupplyRewardParameter(ArrayList<String> listValue)
    {
        super(mParameterList, listValue);//************************부모 클래스 생성자 파라미터
    }
}
