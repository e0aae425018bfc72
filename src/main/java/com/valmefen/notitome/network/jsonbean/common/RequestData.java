/*
 * Payload of a generic reply's DATA key, holding a return code and message plus point, count,
 * price and link values, mostly as strings.
 */
package com.valmefen.notitome.network.jsonbean.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestData implements Serializable {

	public  String RET_CODE;
	public  String RET_MSG;
	public  String PACKAGE;
	public  int    POINT;
	public  String EDATE_DETAIL;
	public  String SUBSC_CNT;
	public  String ZZIM_CNT;
	public  String REWARD_PRICE;
	public  String URL;

}
