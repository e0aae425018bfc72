/*
 * Builds the request parameters for the "ad"/"GET_AD" call with keys cmd, subcmd and MEM_NO. The
 * no-argument constructor fixes the two command values and leaves MEM_NO null for the caller to
 * set by name.
 */
package com.valmefen.notitome.network.parameter.ad;

import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.parameter.RequestParameter;

import java.util.ArrayList;

public class AdParameter extends RequestParameter {

    public static final String SERVER_COMMEND   = NetworkConfig.API_SERVER;

    private static final String COMMAND         = "cmd";
    private static final String SUB_COMMAND     = "subcmd";

    private static final String COMMAND_PARM     = "ad";
    private static final String SUB_COMMAND_PARM = "GET_AD";

    public static final String MEM_NO            = "MEM_NO";             //회원번호

    private static final String [] mParameterList = {COMMAND, SUB_COMMAND, MEM_NO};

    public AdParameter()
    {
        super(mParameterList);/***************************부모생성자*/

        //고정값 세팅
        changeParameterValue(COMMAND, COMMAND_PARM);/***************************명령어*/
        changeParameterValue(SUB_COMMAND, SUB_COMMAND_PARM);/***************************부명령어*/
    }

    /**
     * No fixed values are set here, so listValue must supply cmd, subcmd and MEM_NO in that order.
     */
    public AdParameter(ArrayList<String> listValue)
    {
        super(mParameterList, listValue);/*****************************부모생성자*/
    }
}
