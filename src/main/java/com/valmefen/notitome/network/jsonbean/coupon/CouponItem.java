/*
 * One coupon from the coupon list reply: title, seller, number, start and end dates as strings,
 * and images.
 */
package com.valmefen.notitome.network.jsonbean.coupon;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.valmefen.notitome.network.jsonbean.today.ImgArrList;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CouponItem implements Serializable {
	
	public String CD_SEQ;            //쿠폰번호
	public String AD_TITLE;          //광고제목
	public String SELLER_NAME;       //업체명
	public String COUPON_NUM;        //쿠폰번호
	public String START_DATE;        //시작일자
	public String END_DATE;          //종료일자
	  
	/**
	 * Filled from the IMG_ARR array; stays null if that key is absent.
	 */
	public ArrayList<ImgArrList> IMG_ARR;

}
