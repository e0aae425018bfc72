package com.elbelor.sdk.offerwall.innoclick.listener;

/**
 * CpaLoader reports action types 1 to 4 through the matching success and error pairs below.
 */
public interface InnovalueListener {
	public void onExecuted(); // 실행완료
	public void onJoined(); // 회원가입완료
	public void onMissionCompleted(); // 미션완료
	public void onCustomCompleted(); // 액션완료
	
	/**
	 * The message is the server's res_msg, or fixed network error text.
	 */
	public void onErrorExecute(String message); // message : 실행실패이유
	public void onErrorJoin(String message);  // message : 가입실패이유
	public void onErrorMission(String message);  // message : 미션실패이유
	public void onErrorCustom(String message);  // message : 커스텀날린이벤트실패이유
	
	public void onCheckedPointReceive(String icon, String point); // 포인트수령가능
	public void onFailedCheckForPoint(String message); // 포인트수령가능확인실패
	public void onPointByResult(String icon, String point); //아이콘, 포인트  (포인트수령완료)
	public void onFailedByPointBuy(String message); //포인트수령실패
}
