/*
 * Runs a JavaScript ad in a BuzzWebView to obtain the HTML to show. load creates the web view,
 * registers a WebJavascriptInterface as BuzzWebInterface and loads the configured html; the script
 * answers through onLoadSuccess or onLoadFailure. A new request starts only after period has
 * passed since the last one. canDisplayNow accepts the result until lifetime has passed since that
 * request, and only while the network is connected. The listener of a started request is saved and
 * called once when the script answers. Calls within the period get an immediate answer from the
 * stored result.
 */
package com.zenvitec.buzzcore.model.creative;

import android.content.Context;
import android.text.TextUtils;

import com.zenvitec.buzzcore.model.BuzzWebView;
import com.zenvitec.buzzcore.model.WebJavascriptInterface;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.lib.BuzzLog;

import java.lang.ref.WeakReference;
import java.util.Map;

public class CreativeJS extends CreativeWeb implements WebJavascriptInterface.WebJavascriptInterfaceCallback {

    static final String TAG = CreativeJS.class.getSimpleName();

    private int period;
    private int lifetime;

    /**
     * Both start as empty references, so get() returns null before the first load instead of
     * throwing.
     */
    private transient WeakReference<Context> wrContext = new WeakReference<>(null);
    private transient WeakReference<BuzzWebView> wrWebView = new WeakReference<>(null);
    /**
     * Zero until the first request, so the first load counts as expired once the current timestamp
     * exceeds period.
     */
    private transient int timeStampLastRequest = 0;
    /**
     * Null means there is no script result yet or the last attempt failed. canDisplayNow requires
     * it to be non-null.
     */
    private transient String htmlFromJS;
    /**
     * Holds the listener of the pending request until the script answers. It is cleared after one
     * call so it is notified at most once.
     */
    private OnLoadedListener onLoadedListener;
    /**
     * While true and the web view is still reachable, load skips starting a new request.
     */
    private transient boolean clickSimulating;


    private BuzzWebView createWebView(Context context) {
        BuzzWebView webView = BuzzWebView.create(context);
        // JavaScript in the page reaches the callbacks under this global name.
        webView.addJavascriptInterface(new WebJavascriptInterface(this), "BuzzWebInterface");
        wrWebView = new WeakReference<>(webView);
        return webView;
    }

    private void loadWeb(BuzzWebView webView, String html) {
        if (webView == null)
            return;

        BuzzLog.d(TAG, "loadWeb: ");
        webView.loadOnUpdate(html);
    }

    @Override
    public boolean canDisplayNow(int unixTimestamp) {
        // Uses the context saved by the last load, which is empty before any load.
        if (!DeviceUtils.isNetworkConnected(wrContext.get())) {
            BuzzLog.d(TAG, "[canDisplayNow] Network is not connected");
            return false;
        }

        // lifetime counts from the request, not from the answer. For example, a request at 1000
        // with lifetime 300 can be shown up to 1300 inclusive.
        boolean isExpired = unixTimestamp > timeStampLastRequest + lifetime;
        if (isExpired) {
            BuzzLog.d(TAG, String.format("[canDisplayNow] isExpired (%d > %d + %d) : %s", unixTimestamp, timeStampLastRequest, lifetime, String.valueOf(isExpired)));
            return false;
        }

        if (htmlFromJS == null) {
            BuzzLog.d(TAG, "[canDisplayNow] Javascript can't load Ad");
            return false;
        }

        return true;
    }

    @Override
    public Map<String, String> getExtraData() {
        Map<String, String> extras = super.getExtraData();
        // When the script supplied HTML, it is sent as html and the configured markup moves to
        // originHtml.
        if (TextUtils.isEmpty(htmlFromJS)) {
            extras.put("html", html);
        } else {
            extras.put("html", htmlFromJS);
            extras.put("originHtml", html);
        }

        extras.put("width", Integer.toString(width));
        extras.put("height", Integer.toString(height));
        extras.put("size_type", getSizeType().toString());
        extras.put("background", background);
        extras.put("adchoice_url", adchoiceUrl);

        return extras;
    }

    @Override
    public String getHtml() {
        // Falls back to the configured html when the script gave null or an empty string.
        return htmlFromJS != null && !TextUtils.isEmpty(htmlFromJS)?htmlFromJS:html;
    }

    @Override
    public boolean load(Context context, OnLoadedListener loadedListener) {
        wrContext = new WeakReference<>(context);

        // A click simulation with a live web view must not be disturbed. The listener is told
        // success at once, even though no new result exists.
        if (wrWebView.get() != null && clickSimulating) {
            BuzzLog.d(TAG, "skip load: javascript-ad is loading");
            if (loadedListener != null) {
                loadedListener.onSuccess();
            }
            return true;
        }

        // Any load past the guard clears the flag, so a simulation only protects loads while its
        // web view is reachable.
        clickSimulating = false;

        int currTimeStamp = TimeUtils.getCurrentTimestamp();
        // For example, with period 60 and the last request at 1000, loads up to 1060 reuse the
        // stored result and 1061 starts a new request.
        boolean isExpired = currTimeStamp > timeStampLastRequest + period;
        if (isExpired) {
            // save callback
            this.onLoadedListener = loadedListener;
            // Stamping the time before loading stops a second load within the period from starting
            // a duplicate request. That second load reports failure while htmlFromJS is still
            // null.
            timeStampLastRequest = currTimeStamp;

            BuzzWebView buzzWebView = createWebView(context);
            // Cleared so canDisplayNow and getHtml do not use the previous result while the new
            // one is pending.
            htmlFromJS = null;

            loadWeb(buzzWebView, html);

            BuzzLog.d(TAG, "javascript-ad is loading");
        } else if (loadedListener != null) {
            if (htmlFromJS != null) {
                loadedListener.onSuccess();
            } else {
                loadedListener.onFailure(new Exception("CreativeJS has no result within the request period"));
            }
        }

        // Returns true even when the request has only started; the outcome arrives through the
        // listener.
        return true;
    }

    @Override
    public void onLoadFailure() {
        BuzzLog.d(TAG, "onLoadFailure");
        htmlFromJS = null;

        // Same release step as in onLoadSuccess, done before notifying the listener.
        loadWeb(wrWebView.get(), null);

        if (onLoadedListener != null) {
            onLoadedListener.onFailure(new Exception("CreativeJS web callback returned fail"));
            onLoadedListener = null;
        }
    }

    @Override
    public void onLoadSuccess(String landingUrl, String moreHtml) {
        BuzzLog.d(TAG, "onLoadSuccess:" + landingUrl + "," + moreHtml);
        if (!TextUtils.isEmpty(landingUrl)) {
            // An empty landing URL keeps the existing click URL.
            clickUrl = landingUrl;
        }

        // Stored as given. Null or empty HTML makes getHtml fall back to html, and null also makes
        // canDisplayNow return false.
        this.htmlFromJS = moreHtml;

        loadWeb(wrWebView.get(), null); // release

        if (onLoadedListener != null) {
            onLoadedListener.onSuccess();
            onLoadedListener = null;
        }
    }

    public void setClickSimulating(boolean clickSimulating) {
        this.clickSimulating = clickSimulating;
    }

    @Override
    public void updateDeserializableAttributes(Creative ad) {
        super.updateDeserializableAttributes(ad);
        if (ad instanceof CreativeJS) {
            CreativeJS creativeJS = (CreativeJS) ad;
            // Only period and lifetime are copied here. The transient request state and stored
            // script result stay as they are.
            this.period = creativeJS.period;
            this.lifetime = creativeJS.lifetime;
        }
    }
}
