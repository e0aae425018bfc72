package com.skplanet.rwd;

/**
 * 광고 완료 리스너 입니다.
 * 
 *
 */
public interface RWDAdCompleteListener {
    /**
     *  광고 완료 요청 성공 시 호출됩니다.
     * 
     */
    public void onNotifyAdComplete();
    /**
     * 광고 완료 요청 실패 시 호출됩니다.
     * 
     * @param errorCode 
     *            에러 코드.
     * @param errorMessage
     *            에러 메세지.
     */
    public void onFailedToNotifyAdComplte(int errorCode,String errorMessage);
}
