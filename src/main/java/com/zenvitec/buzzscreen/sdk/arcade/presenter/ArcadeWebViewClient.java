package com.zenvitec.buzzscreen.sdk.arcade.presenter;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import com.zenvitec.buzzscreen.sdk.arcade.data.model.ArcadeConfig;

/**
 * The arcade page's client, and its JavaScript bridge ("BuzzArcadeInterface"): the page tells
 * when a game starts, when the user leaves it and when the arcade should close.
 */
public class ArcadeWebViewClient extends WebViewClient {
    public interface WebViewEventListener {
        void onClose();

        void onOutGame();

        void onStartGame();
    }

    private final ArcadeConfig config;
    private final WebViewEventListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ArcadeWebViewClient(ArcadeConfig config, WebViewEventListener listener) {
        this.config = config;
        this.listener = listener;
    }

    @JavascriptInterface
    public void close() {
        handler.post(listener::onClose);
    }

    @JavascriptInterface
    public void outGame() {
        handler.post(listener::onOutGame);
    }

    @JavascriptInterface
    public void startGame() {
        handler.post(listener::onStartGame);
    }

    @JavascriptInterface
    public String getAppId() {
        return config.getAppId();
    }
}
