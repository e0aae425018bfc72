/*
 * Builds the "event"/"REQ_CHARGE_EVENT" request with keys cmd, subcmd, CNO and MEM_NO. The
 * no-argument constructor fixes the command values, and the two member numbers are set by name.
 */
package com.valmefen.notitome.network.parameter.event;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class RecommendEventParameter extends RequestParameter {

    public static final String SERVER_COMMEND   = NetworkConfig.API_SERVER;

    private static final String COMMAND = "cmd";
    private static final String SUB_COMMAND = "subcmd";

    private static final String COMMAND_PARM = "event";
    private static final String SUB_COMMAND_PARM = "REQ_CHARGE_EVENT";

    public static final String MEM_NO           = "MEM_NO";         //회원번호
    public static final String CNO              = "CNO";            //추천인 회원번호

    /**
     * CNO comes before MEM_NO here although MEM_NO is declared first. Values given by index must
     * therefore put the recommender number at index 2 and the member number at index 3.
     */
    private static final String [] mParameterList = {COMMAND, SUB_COMMAND, CNO, MEM_NO};

    public RecommendEventParameter()
    {
        super(mParameterList);//*********************************부모 클래스 생성자

        //고정값 세팅
        changeParameterValue(COMMAND, COMMAND_PARM);//***********************************명령어
        changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);//***********************************부명령어
    }

    public RecommendEventParameter(ArrayList<String> listValue)
    {
        super(mParameterList, listValue);//************************부모 클래스 생성자 파라미터
    }
}
