package com.zenlero.sdk;

public interface onZenleroListener {
	public void adcallbackmessage(ZenleroResult arg);
}
