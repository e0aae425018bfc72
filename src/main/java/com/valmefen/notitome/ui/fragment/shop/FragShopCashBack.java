/*
 * Shows the cash-back web page in a WebView and links it to the app's own screens. onCreateView
 * builds the WebView with JavaScript on and both inner clients attached, and onActivityCreated
 * then loads the page with the stored user id, key and name appended as query parameters.
 * NotiWebViewClient turns a login-page request into the native login screen when no user key is
 * stored, and turns a refund_end link into a return to the main screen. NotiChromeClient replaces
 * JavaScript alert and confirm boxes with FragPopUp dialogs that resolve the page's JsResult.
 */
package com.valmefen.notitome.ui.fragment.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.ui.activity.AvLogin;
import com.valmefen.notitome.ui.activity.AvNotiToMe;
import com.valmefen.notitome.ui.dialog.FragPopUp;
import com.valmefen.notitome.ui.fragment.NotiFmManager;

import java.net.URLDecoder;

public class FragShopCashBack extends Fragment {

    private static final String TAG = FragShopCashBack.class.getSimpleName();
    private WebView mWvCashBack;

    public FragShopCashBack() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container the fragment inflates no layout and returns no view.
        if(container == null) {
            return null;
        }

        View mView = inflater.inflate(R.layout.v_webview, container, false);

//      WebView에 필수 설정
        mWvCashBack = (WebView) mView.findViewById(R.id.common_webview);
        mWvCashBack.getSettings().setJavaScriptEnabled(true);
        mWvCashBack.setWebViewClient(new NotiWebViewClient());
        mWvCashBack.setWebChromeClient(new NotiChromeClient());
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mWvCashBack is already configured with its clients before
        // the first page load.
        initWebView(mWvCashBack, getActivity(), NetworkConfig.CASH_URL, "POST", "");
    }




    @Override
    public void onStart() {
        super.onStart();
    }

    private void initWebView(WebView mWebView, Context context, String url, String mode, String postData) {
        // 사용자 정보를 쿼리로 붙여 전달
        String url_result = url + "?userid=" + LoginPrefManager.getInstance(getActivity()).getUserId() + "&userkey=" + LoginPrefManager.getInstance(getActivity()).getUserKey() + "&username=" + URLDecoder.decode(LoginPrefManager.getInstance(getActivity()).getUserName());
        Log.d("url_result : ", "url_result : " + url);

        mWebView.loadUrl(url_result);
    }

    private void btnStackManagement() {
        getFragmentManager().popBackStackImmediate();   //  비동기 콜백 제거 까지 blocking
        NotiFmManager.getInstance().setFirstStack();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.addToBackStack(NotiFmManager.FragmentsName.MainToday.toString());
        ft.commit();
    }

    /**
     * Returning true from each hook tells the WebView the app will resolve the JsResult itself, so
     * the page script waits until a pop-up button calls confirm or cancel.
     */
    public class NotiChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

            // The pop-up is skipped once the host activity is finishing.
            if(!getActivity().isFinishing()) {
                OneButtonPopUp(message, result);
            }
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            twoButtonPopUp(message, result);
            return true;
        }

        /**
         * Single-button form used for alert: the message goes in the title area, and the one
         * button releases the waiting script.
         */
        private void OneButtonPopUp(String message, final JsResult result) {
            FragPopUp mFragPopUp = new FragPopUp();
            mFragPopUp.setXButtonvisibility(View.INVISIBLE);
            mFragPopUp.setIsIconImage(false);
            mFragPopUp.setTitleText(message);
            mFragPopUp.setCancelable(true);
            mFragPopUp.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                    dialog.dismiss();
                }
            });

            mFragPopUp.show(getFragmentManager(), "web_alert");
        }

        /**
         * Confirm form: the message goes in the middle text, the confirm button makes the page's
         * confirm() return true and the cancel button makes it return false.
         */
        private void twoButtonPopUp(String message, final JsResult result) {
            FragPopUp mFragPopUp = new FragPopUp();
            mFragPopUp.setXButtonvisibility(View.INVISIBLE);
            mFragPopUp.setIsIconImage(false);
            mFragPopUp.setCancelable(true);
            mFragPopUp.setMiddleText(message);
            mFragPopUp.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                    dialog.dismiss();
                }
            });

            mFragPopUp.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                    dialog.dismiss();
                }
            });

            mFragPopUp.show(getFragmentManager(), "web_alert");
        }
    }

    public class NotiWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            // The parsed URI supplies the host test below: a link whose host is refund_end calls
            // goMain through the static AvNotiToMe context and is consumed, so the WebView does
            // not navigate.
            Uri luri = Uri.parse(url);

            // The login page is intercepted only while the stored user key is an empty string;
            // AvLogin then opens for result with request code 0, and returning true stops the
            // WebView from loading the page. When a key is stored, the link loads normally.
            if (url.contains("/auth/login.html") && LoginPrefManager.getInstance(getActivity()).getUserKey().equals("")) {
                Intent intent = new Intent(getActivity(), AvLogin.class);
                startActivityForResult(intent, 0);
                return true;
            }
            else if("refund_end".equals(luri.getHost())){
                ((AvNotiToMe) AvNotiToMe.mContext).goMain();
                Log.d(TAG, "refund_end");
                return true;
            }else {

                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }
}
