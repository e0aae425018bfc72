/*
 * Shows the password-change web page in a WebView. onCreate builds the page URL from the stored
 * user id and passes it to initWebView, together with the stored app version info as the parameter
 * string. initWebView loads the page through NetworkConfig.WEB_GATE_URL with a percent-encoded
 * cookie string and registers a MyJavaScriptInterface as "Android". NotiWebViewClient sends store,
 * dial and mail links to other apps and turns the pwdconfirm: and pwdconfirmend: pseudo-links into
 * a confirm dialog and a toast. It opens URLs on unknown hosts outside the WebView. A
 * request-code-3 OK result passes a rebuilt cookie to reAuth, and bv_password simply closes the
 * screen.
 */
package com.valmefen.notitome.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.AppInfoPrefManager;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.utill.DeviceUtils;
import com.valmefen.notitome.utill.DialogUtils;
import com.valmefen.notitome.utill.security.SecurityDigest;
import com.kakao.helper.Utility;

public class BvMemberPasswordWebView extends AvBase implements View.OnClickListener {
    private static final String TAG = JsonServerResultTask.class.getSimpleName();

    /**
     * Set in onCreate. NotiWebViewClient compares each link's host with this URL's host to decide
     * whether the WebView may load the link.
     */
    private String mHostUrl;
    private WebView mWebView;
    private MyJavaScriptInterface myJavaScriptInterface;
    /**
     * Static, so it holds the most recently created instance; initView and onCreate both assign
     * it.
     */
    public static Context mContext;

    /**
     * Static and never assigned in this class, so they stay null unless set from elsewhere.
     */
    public static String memId = null;
    public static String memPw = null;

    @Override
    void initView() {
        setContentView(R.layout.bv_loginwebview);
        mContext = this;

        View v = findViewById(R.id.top_view);
        v.setVisibility(View.VISIBLE);

        v.findViewById(R.id.ib_noti_back).setOnClickListener(this);
        ((CustomTextView)v.findViewById(R.id.tv_noti_title)).setText(R.string.passwd);
        (v.findViewById(R.id.ib_noti_menu)).setVisibility(View.INVISIBLE);

        // The only assignment of mWebView. onCreate uses it right after super.onCreate, so this
        // method must have run before then.
        mWebView = findViewById(R.id.common_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new NotiWebViewClient());
    }

    /**
     * On API 19 and above the script is evaluated with no result callback. Below that it is loaded
     * as a URL and needs a "javascript:" prefix.
     */
    public static void setEvaluateJavascript(WebView mWebView, String script) {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            mWebView.evaluateJavascript(script, null);
        } else {
            mWebView.loadUrl(script);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Public entry point that closes this screen without any other change.
     */
    public void bv_password() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        final String keyHash = Utility.getKeyHash(mContext);
        Log.d(TAG, "getKeyHash : " + keyHash);

        // The user id is concatenated without encoding; a null id appears in the URL as "null".
        mHostUrl = "https://m.notitome.com/member/member_password.php?memId="+LoginPrefManager.getInstance(BvMemberPasswordWebView.this).getUserId();

        // The parameter string carries the stored app version info. It is not encoded, so it
        // reaches the gateway exactly as stored.
        initWebView(mContext, mWebView, mHostUrl, "POST", "app_version_info=" + AppInfoPrefManager.getInstance(BvMemberPasswordWebView.this.getBaseContext()).getAPP_VERSION_INFO());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or a result other than RESULT_OK, is ignored.
        if(requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                // 재인증 JS실행

                Log.d("BvLoginWebView", "resultCode == Activity.RESULT_OK");

                String rtncookie = null;

                try {

                    if (LoginPrefManager.getInstance(BvMemberPasswordWebView.this.getBaseContext()).getWebCookies() != null) {
                        rtncookie = LoginPrefManager.getInstance(BvMemberPasswordWebView.this.getBaseContext()).getWebCookies();
                    }
                    // The device id is sent only as its MD5 digest, and the fields are separated
                    // by "@@".
                    String appInfoCookie = "appInfo=" + "NotiToMe" + "@@" + DeviceUtils.getAppVersionName(mContext) + "@@" + "Android" + "@@" + SecurityDigest.md5(DeviceUtils.getDeviceID(mContext)) + "@@" + android.os.Build.VERSION.RELEASE + "@@" + "null";

                    // A stored cookie is prepended with a "|" separator. Without one, only the
                    // appInfo part is encoded.
                    String joined = rtncookie != null ? rtncookie + "|" : "";
                    // UTF-8 is always supported, so the empty catch should not run. If it did,
                    // reAuth would get the raw stored cookie or the text "null".
                    rtncookie = java.net.URLEncoder.encode(joined + new String(appInfoCookie), "UTF-8");

                } catch (java.io.UnsupportedEncodingException e) {
                }

                StringBuilder allScript = new StringBuilder();
                // The whole script is a javascript: URL, so loadUrl runs reAuth in the loaded page
                // with the encoded cookie as its string argument.
                allScript.append("javascript:(function() { reAuth('"+rtncookie+"'); })()");
                mWebView.loadUrl(allScript.toString());

            }
        }
    }


    /**
     * Same construction as onActivityResult uses for reAuth. Example: stored cookie "s=9" becomes
     * "s=9|appInfo=…", which is sent as "s%3D9%7CappInfo%3D…". Without a stored cookie, only the
     * appInfo part is sent.
     */
    private void initWebView(Context mContext, WebView mWebView, final String url, final String method, final String param) {

        String rtncookie = null;

        if (LoginPrefManager.getInstance(mContext).getWebCookies() != null) {
            rtncookie = LoginPrefManager.getInstance(mContext).getWebCookies();
        }

        try {

            String appInfoCookie = "appInfo="+"NotiToMe@@" + DeviceUtils.getAppVersionName(mContext) + "@@" + "Android" + "@@" + SecurityDigest.md5(DeviceUtils.getDeviceID(mContext)) + "@@" + android.os.Build.VERSION.RELEASE + "@@" + "null";
            String joined = rtncookie != null ? rtncookie + "|" : "";
            rtncookie = java.net.URLEncoder.encode(joined + new String(appInfoCookie), "UTF-8");

        } catch (java.io.UnsupportedEncodingException e) {
        }

        // Only the cookie is percent-encoded. The page URL and parameters go into U and P as they
        // are, so any "&" inside them would start a new query field.
        mWebView.loadUrl(NetworkConfig.WEB_GATE_URL + "?M="+method+"&U=" +url+ "&P="+param+"&C=" + rtncookie);

        myJavaScriptInterface = new MyJavaScriptInterface(BvMemberPasswordWebView.this, mWebView);
        // Page scripts reach the interface object as window.Android.
        mWebView.addJavascriptInterface(myJavaScriptInterface, "Android");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_noti_back:
                // Walks back through the WebView history; the screen closes only at the first
                // page.
                if(mWebView.canGoBack()) {
                    mWebView.goBack();
                }else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back follows the same rule as the top-bar back button.
        if(mWebView.canGoBack()) {
            mWebView.goBack();
        }else {
            super.onBackPressed();
        }
    }

    public class NotiWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Parsed once up front, because the final host check below needs it for every URL that
            // is not caught earlier.
            Uri uri = Uri.parse(url);
            Log.d("BvLoginWebView", "url : " + url.toString());
            if (url.startsWith("market://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
            else if (url.startsWith("tel:")) {
                // Opens the dialer with the number filled in; the user still has to place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;
            }

            else if(url.startsWith("mailto:")) {
                // Recipient, body, subject and cc come from the mailto URL, and the rfc822 type
                // targets mail apps.
                MailTo mt = MailTo.parse(url);
                Intent mEmailIntent = new Intent(android.content.Intent.ACTION_SEND);
                mEmailIntent.putExtra(android.content.Intent.EXTRA_EMAIL  , new String[]{mt.getTo()});
                mEmailIntent.putExtra(android.content.Intent.EXTRA_TEXT   , mt.getBody());
                mEmailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mt.getSubject());
                mEmailIntent.putExtra(Intent.EXTRA_CC, mt.getCc());
                mEmailIntent.setType("message/rfc822");
                startActivity(mEmailIntent);
                return true;
            }
            else if (url.startsWith("pwdconfirm:")) {
                // Shows a confirmation dialog. Only when its button is pressed is SMSSEND called
                // in the page. Returning true stops the WebView from treating "pwdconfirm:" as a
                // page address.
                DialogUtils.showDefaultDialog(BvMemberPasswordWebView.this, getResources().getString(R.string.profile_residence_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                // The stored user key is placed between single quotes as SMSSEND's
                                // argument; a null key becomes the text "null".
                                String key = LoginPrefManager.getInstance(BvMemberPasswordWebView.this.getBaseContext()).getUserKey();
                                StringBuilder allScript = new StringBuilder();
                                allScript.append("javascript:(function() { SMSSEND('"+key+"'); })()");
                                mWebView.loadUrl(allScript.toString());
                                dialog.dismiss();
                            }
                        });
                return true;
            }

            else if (url.startsWith("pwdconfirmend:")) {
                // Only shows a long toast; the page stays where it is.
                Toast.makeText(BvMemberPasswordWebView.this, getResources().getString(R.string.profile_residence_confirm_sms_end), Toast.LENGTH_LONG).show();
                return true;
            }
            // Any URL with no host, or with a host that is neither the page host nor the gateway
            // host, goes to an outside app. That includes unlisted schemes.
            String host = uri.getHost();
            if (host == null || (!host.equalsIgnoreCase(Uri.parse(mHostUrl).getHost())
                    && !host.equalsIgnoreCase(Uri.parse(NetworkConfig.WEB_GATE_URL).getHost()))) {
                // ActivityNotFoundException is caught and only logged, so a URL no app can open is
                // dropped, and true still keeps the WebView from loading it.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    Log.d("BvLoginWebView", "no activity for url : " + url);
                }
                return true;
            }
            // Only gateway-host and page-host URLs reach here. The default returns false and they
            // load in this WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}
