/*
 * Notification time settings: hours and keyword count are kept as strings, so numeric use needs
 * parsing first.
 */
package com.valmefen.notitome.network.jsonbean.notisetting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetNotiTimeConfig {

	public String NOTI_MAX_HOUR;   //푸시알림최대시간
	public String NOTI_MIN_HOUR;   //푸시알림최소시간
	public String KEY_CNT;          //키워드 갯수
	public String NOTI_HOUR_MX;     //푸시알림설정시간


}
