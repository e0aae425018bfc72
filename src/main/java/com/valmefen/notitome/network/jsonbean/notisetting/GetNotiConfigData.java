/*
 * Notification settings payload: a list of time settings and a list of subscribed sellers, each
 * null if absent.
 */
package com.valmefen.notitome.network.jsonbean.notisetting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetNotiConfigData {

	public ArrayList<GetNotiTimeConfig> NOTI_TIME_CONFIG;
	public ArrayList<GetNotiSubscribeList> SUBSCRIBE_LIST;

}
