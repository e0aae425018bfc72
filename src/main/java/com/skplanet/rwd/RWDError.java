package com.skplanet.rwd;

/**
 * RWD error code.
 *
 */
public class RWDError {
    /**
     * NO ERROR.
     */
    public static final int NO_ERROR = 0;
    // SDK Error Code
    /**
     * Invalid parameter.
     */
    public static final int INVALID_PARAMETER = 1;

    /**
     * Verifier NOT MATCH.
     */
    public static final int VERIFIER_NOT_MATCH = 2;

    /**
     * Application ID NOT MATCH.
     */
    public static final int APPLICATION_ID_NOT_FONUD = 3;

    /**
     * Mobile user is not exist.
     */
    public static final int MOBILE_USER_NOT_EXIST = 4;

    /**
     * Http method not supported.
     */
    public static final int HTTP_METHOD_NOT_SUPPORTED = 5;

    /**
     * No More Ads..
     */
    public static final int NO_MORE_ADS = 6;

    /**
     * Company ID 존재하지 않는 경우.
     */
    public static final int COMPANY_NOT_FOUND = 10;

    /**
     * AdApp 에서 호출하지 않은 경우 오류 처리.
     */
    public static final int AD_APP_IS_NOT_CALLABLE_THIS_API = 12;

    /**
     * 알 수 없는 네트워크 에러. 
     */
    public static final int UNKNWON_NETWORK_ERROR = 99;

  /** Initialize error code .*/
    public static final int INITIALIZE_ERROR = 1000;

    /**광고완료처리 에러.*/
    public static final int AD_COMPLETE_ERROR = 7000;

    /**REQUEST_AD_ID 규격 안맞음..*/
    public static final int REQUESTED_AD_ID_INVAILED = 7010;

    /**중복된 작업시 처리거부 처리.*/
    public static final int REQUESTED_AD_ID_ALREADY_REWARDED = 7020;

}
