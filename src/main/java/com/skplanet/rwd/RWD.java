package com.skplanet.rwd;

import android.content.Context;

/** RWD SDK 의 API 호출 Class 입니다.
 *
 * 
 */
public class RWD
{

    /**
     * RWD 서비스 초기화 합니다.<br/>
     * 
     * @param context 프로그램 컨텍스트
     *  
     * @param applicationId {@link RWD } 에 등록한 application id 문자열.
     * @param verifier
     *            해당 {@link RWD } 에 등록한 verifier 문자열.
     */
    public static void initialize(Context context, String applicationId, String verifier)
    {
        // Starts initialization in the core first, then opens the session on a background thread,
        // so this returns before the server is contacted.
        RWDConnection.getInstance().requestConnection(context, applicationId, verifier);
    }
    /**
     * 초기화 후 {@link RWD } 서버에 광고 완료 이벤트 발생을 알려 줍니다.<br/>
     * 
     * @param adId
     *            완료 처리할 광고 아이디.
     * @param listener 서버 호출 후 콜백 {@link RWDAdCompleteListener }
     */
   public static void notifyAdComplete(String adId ,RWDAdCompleteListener listener){
       // The listener is called on the core handler; a non-200 response or a transport failure
       // reaches onFailedToNotifyAdComplte with its code.
       RWDConnection.getInstance().notifyAdComplete(adId, listener);
   }
}
