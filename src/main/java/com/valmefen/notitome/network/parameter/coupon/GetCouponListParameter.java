/*
 * Builds the "member"/"GET_COUPON_LIST" request with four keys. The no-argument constructor fixes
 * cmd and subcmd, while AI and MEM_NO start null and are filled by name.
 */
package com.valmefen.notitome.network.parameter.coupon;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class GetCouponListParameter extends RequestParameter {
    public static final String SERVER_COMMEND   = NetworkConfig.API_SERVER;

    private static final String COMMAND = "cmd";
    private static final String SUB_COMMAND = "subcmd";

    private static final String COMMAND_PARM = "member";
    private static final String SUB_COMMAND_PARM = "GET_COUPON_LIST";

    public static final String APP_AI           = "AI";             //APPAI
    public static final String MEM_NO           = "MEM_NO";         //회원번호

    /**
     * This order fixes the listValue indexes: 0 cmd, 1 subcmd, 2 AI, 3 MEM_NO.
     */
    private static final String [] mParameterList = {COMMAND, SUB_COMMAND, APP_AI, MEM_NO};

    public GetCouponListParameter()
    {
        super(mParameterList);//*************************************부모 클래스 생성자

        //고정값 세팅
        changeParameterValue(COMMAND, COMMAND_PARM);//*******************************명령어
        changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);//********************************부명령어
    }

    /**
     * Values beyond the fourth are ignored, and fewer than four make get throw
     * IndexOutOfBoundsException.
     */
    public GetCouponListParameter(ArrayList<String> listValue)
    {
        super(mParameterList, listValue);//*******************************부모 클래스 생성자 파라미터
    }
}
