/*
 * Serializable holder for the three strings a Kakao Story share needs, so it can travel as an
 * Intent extra; ShareKaKaOActivity reads it under the key "kakao" and treats content as the post
 * text.
 */
package com.kakao.api;

import java.io.Serializable;

public class KaKaoLinkData implements Serializable {
	
	private String content;
	private String scrapUrl;
	private String execParam;
	
	public String getContent() {
		return content;
	}
	public String getScrapUrl() {
		return scrapUrl;
	}
	public String getExecParam() {
		return execParam;
	}
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * 실행시 카카오스토리에서 전달받는 값.
	 * */
	public void setExecParam(String execParam) {
		this.execParam = execParam;
	}
	/**
	 * 이 주소에 대한 메타데이타를 이용해 자동으로 카카오스토리포스팅 생성.
	 * */
	public void setScrapUrl(String scrapUrl) {
		this.scrapUrl = scrapUrl;
	}
	
	
}
