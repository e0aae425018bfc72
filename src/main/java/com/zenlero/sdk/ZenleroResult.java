package com.zenlero.sdk;

/**
 * <h3>広告の表示結果.</h3>
 *
 */
public enum ZenleroResult {
	/**
	 * 広告の再生開始.
	 */
	SUCCESS,

	/**
	 * 再生時点にAdが取得せず再生までいたらなかった.
	 */
	NOAD,

	/**
	 * 再生失敗.
	 */
	ERROR,

	/**
	 * 再生スキップ.
	 */
	SKIP,

	/**
	 * 再生可能.
	 * @deprecated Use ZenleroSDK.isAdReady() instead.
	 */
    @Deprecated
	ADREADY,
}
