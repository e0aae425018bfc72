/*
 * Builds the "member"/"DEL_COUPON" request with keys cmd, subcmd, AI, MEM_NO and CD_SEQ. The
 * no-argument constructor fixes the two command values, and AI, MEM_NO and CD_SEQ are set by name
 * afterward.
 */
package com.valmefen.notitome.network.parameter.coupon;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class DelCouponParameter extends RequestParameter {
    public static final String SERVER_COMMEND   = NetworkConfig.API_SERVER;

    private static final String COMMAND = "cmd";
    private static final String SUB_COMMAND = "subcmd";

    private static final String COMMAND_PARM = "member";
    private static final String SUB_COMMAND_PARM = "DEL_COUPON";

    public static final String APP_AI           = "AI";             //APPAI
    public static final String MEM_NO           = "MEM_NO";         //회원번호
    /**
     * Coupon number key, which stays null until changeParameterValue(CD_SEQ, ...) is called.
     */
    public static final String CD_SEQ           = "CD_SEQ";         //쿠폰번호

    private static final String [] mParameterList = {COMMAND, SUB_COMMAND, APP_AI, MEM_NO, CD_SEQ};

    public DelCouponParameter()
    {
        super(mParameterList);//*************************************부모 클래스 생성자

        //고정값 세팅
        changeParameterValue(COMMAND, COMMAND_PARM);//*******************************명령어
        changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);//********************************부명령어
    }

    /**
     * listValue is read by index in mParameterList order, so it needs five entries beginning with
     * cmd and subcmd.
     */
    public DelCouponParameter(ArrayList<String> listValue)
    {
        super(mParameterList, listValue);//*******************************부모 클래스 생성자 파라미터
    }
}
