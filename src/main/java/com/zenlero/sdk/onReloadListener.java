package com.zenlero.sdk;

public interface onReloadListener {
	public void onReloadFinish();
}
