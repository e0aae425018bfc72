/*
 * One subscribed seller: sequence, name, thumbnail image and an IS_NOTI value, all strings.
 */
package com.valmefen.notitome.network.jsonbean.notisetting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetNotiSubscribeList {

	public String AS_SEQ;
	public String SELLER_NAME;
	public String AS_THUMB_IMG;
	public String IS_NOTI;

}
