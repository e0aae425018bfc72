package com.velviria.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.velviria.man.AdListener;
import com.velviria.man.data.AdData;
import com.velviria.man.view.AdManView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.smallsdks.SmallSdksStandIn;
import standin.smallsdks.Wait;

/** MZWebview: loads the ad page of its request and reports what the page answers to its listener. */
@RunWith(RobolectricTestRunner.class)
public class MZWebviewJobTest {
    private final List<String> heard = new ArrayList<>();
    private MZWebview webview;
    private WebView page;

    private final AdListener listener = new AdListener() {
        @Override
        public void onAdSuccessCode(Object adView, String id, String type, String status, String json) {
            heard.add("success " + type + " " + status);
        }

        @Override
        public void onAdFailCode(Object adView, String id, String type, String status, String json) {
            heard.add("fail " + type + " " + status);
        }

        @Override
        public void onAdErrorCode(Object adView, String id, String type, String status, String json) {
            heard.add("error " + type + " " + status);
        }

        @Override
        public void onAdEvent(Object adView, String id, String type, String status, String json) {
            heard.add("event " + type);
        }

        @Override
        public void onPermissionSetting(Object adView, String id) {
        }
    };

    @Before
    public void setUp() {
        SmallSdksStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        AdData data = new AdData();
        data.major("requestBanner", "1", 100, 200, 300, "market://details?id=com.valmefen.notitome",
                "com.valmefen.notitome", "NotiToMe", 320, 55);
        webview = new MZWebview(app, data);
        webview.setting(new AdManView(app), "0", listener);
        shadowOf(Looper.getMainLooper()).idle();
        page = webview.request("mparam", "sspparam", data, "ad-id", new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsPageAndReportsSuccess() throws Exception {
        String url = shadowOf(page).getLastLoadedUrl();
        // request mode "real" loads the page over https
        assertEquals(System.getProperty("com.velviria.host").replace("http://", "https://") + "/mezzo/bridge.html", url);

        // the ad page answers through its BridgeCall interface
        BridgeCall bridge = (BridgeCall) shadowOf(page).getJavascriptInterface("BridgeCall");
        bridge.result("success", "requestBanner", "0", "{\"bg_color\":\"#FFFFFF\"}");
        Wait.until(() -> !heard.isEmpty());
        assertEquals("success requestBanner 0", heard.get(0));
    }

    @Test
    public void pageLoadErrorReachesListener() throws Exception {
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", "https://ad.example/");
        Wait.until(() -> !heard.isEmpty());
        assertEquals("error -2 net::ERR_NAME_NOT_RESOLVED", heard.get(0));
    }
}
