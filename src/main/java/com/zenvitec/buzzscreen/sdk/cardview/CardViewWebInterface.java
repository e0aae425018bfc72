package com.zenvitec.buzzscreen.sdk.cardview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;

/**
 * Provide interface functions between web and native. This interface is exposed to Javascript in the CardView WebView
 */
public class CardViewWebInterface {

    final static String logTag = CardViewWebInterface.class.getName();

    public CardViewWebInterface(Context context) {
    }

    /**
     * Callable from page JavaScript as CardView.openExternalBrowser. It runs on a WebView
     * background thread and passes the URL on unchanged.
     */
    @JavascriptInterface
    public void openExternalBrowser(String url) {
        BuzzLog.d(logTag, "openExternalBrowser");

        BuzzLocker.getInstance().landingToExternal(url);
    }
}
