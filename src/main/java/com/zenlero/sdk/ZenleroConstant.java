/*
 * Fixed SDK values; getSDKVersion returns the default when reflection fails.
 */
package com.zenlero.sdk;

public class ZenleroConstant {
	
    static final boolean UPDATE_DEVELOPER = false;

    //デフォルトのSDKバージョン名
    public static final String DEFAULT_SDK_VERSION = "1.1.7";;
}
