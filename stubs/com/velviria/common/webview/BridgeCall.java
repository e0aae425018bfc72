/*
 * Stand-in for the Mezzo "AdMan" ad SDK (com.velviria), which no registry serves and whose first
 * commit holds only MZWebview. An ad service is not rebuilt: this plain stand-in has only the members
 * that the app and MZWebview call.
 */
package com.velviria.common.webview;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.velviria.man.AdListener;
import com.velviria.man.data.AdData;
import com.velviria.man.view.AdManView;

import org.json.JSONObject;

/**
 * The "BridgeCall" JavaScript interface between MZWebview and its ad page: javascriptCall runs a
 * function of the page, and the page reports with result(kind, type, status, json).
 */
public class BridgeCall {
    private final Handler handler;
    private final AdData adData;
    private final AdManView adManView;
    private final AdListener listener;
    private boolean backgroundCheck;

    public BridgeCall(Context context, Handler handler, AdData adData, AdManView adManView, WebView webView, AdListener listener) {
        this.handler = handler;
        this.adData = adData;
        this.adManView = adManView;
        this.listener = listener;
    }

    public void isUsedBackgroundCheck(String used) {
        backgroundCheck = "1".equals(used);
    }

    public void javascriptCall(Handler handler, final WebView webView, String function, String... args) {
        StringBuilder js = new StringBuilder("javascript:").append(function).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) js.append(',');
            js.append(JSONObject.quote(args[i]));
        }
        final String script = js.append(')').toString();
        handler.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }

    /** Called by the ad page: kind is success, fail, error or event. */
    @JavascriptInterface
    public void result(final String kind, final String type, final String status, final String json) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String id = adData == null ? "" : adData.getId();
                if ("success".equals(kind)) listener.onAdSuccessCode(adManView, id, type, status, json);
                else if ("fail".equals(kind)) listener.onAdFailCode(adManView, id, type, status, json);
                else if ("event".equals(kind)) listener.onAdEvent(adManView, id, type, status, json);
                else listener.onAdErrorCode(adManView, id, type, status, json);
            }
        });
    }
}
