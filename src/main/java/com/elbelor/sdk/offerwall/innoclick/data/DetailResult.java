package com.elbelor.sdk.offerwall.innoclick.data;

import java.io.Serializable;

/**
 * Answer of try.html: the server's message and, on success, the page that the offer opens.
 */
public class DetailResult implements Serializable {
	private String message;
	private String httpInfo;

	public void setMessage(String message) {
		this.message = message;
	}

	public void setHttpInfo(String httpInfo) {
		this.httpInfo = httpInfo;
	}

	public String getMessage() {
		return message;
	}

	public String getHttpInfo() {
		return httpInfo;
	}
}
