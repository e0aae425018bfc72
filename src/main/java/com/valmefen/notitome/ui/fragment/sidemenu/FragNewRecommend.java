/*
 * Hosts a recommendation web page in a WebView and turns the page's special links into native
 * actions. onActivityCreated loads the recommend URL with the member's id, key and name as query
 * parameters. NotiWebViewClient then checks each navigation in a fixed order and opens the login
 * screen, an external viewer, an SMS composer, a Kakao feed share or the recommend-info fragment.
 * The WebView loads any other link itself. NotiChromeClient replaces the page's alert and confirm
 * boxes with native dialogs titled with the app name.
 */
package com.valmefen.notitome.ui.fragment.sidemenu;

import android.app.AlertDialog;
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

import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.ui.activity.AvLogin;
import com.valmefen.notitome.ui.fragment.FmBase;
import com.valmefen.notitome.ui.fragment.NotiFmManager;
import com.kakao.KakaoLink;
import com.kakao.KakaoParameterException;
import com.kakao.KakaoTalkLinkMessageBuilder;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class FragNewRecommend extends FmBase {

    /**
     * Set in initView and read by initWebView, so initView must run before any page is loaded.
     */
    private WebView mWebView;

    /**
     * Passed to KakaoLinkService.sendDefault to receive the outcome of a feed share.
     */
    private ResponseCallback<KakaoLinkResponse> callback = new ResponseCallback<KakaoLinkResponse>() {
        @Override
        public void onFailure(ErrorResult errorResult) {
        }

        @Override
        public void onSuccess(KakaoLinkResponse result) {
        }
    };


    @Override
    protected View initView(LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {
        /**
         * 컨테이너가 없으면 뷰를 만들지 않는다.
         */
        if (container == null) {
            return null;
        }

        View view = inf.inflate(R.layout.f_common_webview, container, false);
        mWebView = (WebView) view.findViewById(R.id.common_webview);

        /**
         * 웹뷰 설정
         */
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new NotiWebViewClient());
        mWebView.setWebChromeClient(new NotiChromeClient());
        // clearCache(true) also deletes cached files on disk, so the page is fetched fresh each
        // time this view is built.
        mWebView.clearCache(true);


        return view;
    }


    public void initWebView(String url, String method,String param) {
        // userid and userkey are appended as stored; the stored name is URL-decoded first.
        // Example: id "abc", key "k1", name "a%20b" give base + "?userid=abc&userkey=k1&username=a
        // b".
        String url_result = url + "?userid=" + LoginPrefManager.getInstance(getActivity()).getUserId()+"&userkey=" + LoginPrefManager.getInstance(getActivity()).getUserKey()+ "&username="+URLDecoder.decode(LoginPrefManager.getInstance(getActivity()).getUserName());


        Log.d("url_result : ","url_result : "+url_result);

        mWebView.loadUrl(url_result);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after initView has bound mWebView, which initWebView needs.
        initWebView(NetworkConfig.RECOMMEND_URL, "POST", "");
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Shows the page's script dialogs as native AlertDialogs titled with the app name.
     */
    private class NotiChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Returning true tells the WebView the app handles the alert; result.confirm on OK
            // lets the page script continue. No dialog is shown once the activity is finishing.
            if (!getActivity().isFinishing()) {
                new AlertDialog.Builder(getActivity())
                    .setTitle(FragNewRecommend.this.getResources().getString(R.string.app_name))
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                result.confirm();
                            }
                        })
                    .setCancelable(false)
                    .create()
                    .show();
            }
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(getActivity())
                .setTitle(FragNewRecommend.this.getResources().getString(R.string.app_name))
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            result.confirm();
                        }
                    })
                .setNegativeButton(android.R.string.cancel,
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            result.cancel();
                        }
                    })
                .setCancelable(false)
                .create()
                .show();

            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    }

    /**
     * Intercepts navigation from the recommend page.
     */
    public class NotiWebViewClient extends WebViewClient {

        /**
         * Checks run in order and the first match wins. Returning true means the app handled the
         * link and the WebView stays where it is; super lets the WebView load the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);

            /**
             * 로그인 페이지로 이동
             */
            if (url.contains("/auth/login.html")){
                //  user key가 없는 경우
                if(LoginPrefManager.getInstance(FragNewRecommend.this.getActivity()).getUserKey().equals("")) {
                    Intent intent = new Intent(FragNewRecommend.this.getActivity(), AvLogin.class);

                    startActivityForResult(intent, 0);
                    return true;
                }
            }

            /*
             * 스토리로 이동
			 */
            if (url.startsWith("https://story.kakao.com")) {
                // Story links are handed to whatever app handles ACTION_VIEW instead of loading in
                // the WebView.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
                return true;
            }

            /*
             * 페이스북
			 */
            if (url.startsWith("facebook:")) {
                URLEncoder.encode("http://m.recommend-site.example/event_20160714/recommend_facebook.php?userid="+LoginPrefManager.getInstance(getActivity()).getUserId());
                // A link starting with facebook: opens a fixed registration page with the member's
                // stored id appended, through ACTION_VIEW.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.recommend-site.example/event_20160714/recommend_facebook_reg.php?userid="+LoginPrefManager.getInstance(getActivity()).getUserId()));
                startActivity(i);

                return true;
            }

            /*
             * 카카오링크 요청
             */
            if ("event_refer_init".equals(uri.getHost())) {

                String msg = uri.getQueryParameter("msg");
                String evt_url = uri.getQueryParameter("url");
                String userid = uri.getQueryParameter("userid");

                // The host event_refer_init triggers a Kakao feed share: msg becomes the feed
                // title and userid goes into its description.
                sendDefaultFeedTemplate(msg, userid);

                return true;
            }

            /*
             * Link MMS
             */
            if (url.startsWith("sms:")) {

                Intent i = new Intent(Intent.ACTION_VIEW);

                // The query is taken from the encoded scheme-specific part because an sms: URI has
                // no hierarchical query for Uri to parse. Example: "sms:?msg=Hi%3Cbr%3EThere"
                // gives query "msg=Hi%3Cbr%3EThere". getQueryParameter decodes it to
                // "Hi<br>There", and the replace turns that into "Hi" and "There" on two lines.
                // Without a "?" the query is "".
                String ssp = uri.getEncodedSchemeSpecificPart();
                String query = ssp.indexOf('?') >= 0 ? ssp.substring(ssp.indexOf('?') + 1) : "";
                String smsBody = new Uri.Builder().encodedQuery(query).build().getQueryParameter("msg").replace("<br>","\n");
                Log.d("smsBody : ", "smsBody : "+smsBody);

                i.putExtra("sms_body", smsBody);

                // An empty address leaves the recipient for the user to choose. The
                // vnd.android-dir/mms-sms type directs the intent to the messaging app.
                i.putExtra("address", "");
                i.setType("vnd.android-dir/mms-sms");

                startActivity(i);

                return true;
            }

            // Needs an exact string match. NewRecommend is recorded with NotiFmManager before
            // moving to RecommendInfo.
            if (uri.toString().equals(NetworkConfig.RECOMMEND_INFO_URL)) {
                NotiFmManager.getInstance().setStackItem(NotiFmManager.FragmentsName.NewRecommend);
                FragNewRecommend.this.getActivity().getSupportFragmentManager().beginTransaction().commit();
                NotiFmManager.getInstance().move(FragNewRecommend.this.getActivity().getSupportFragmentManager(), NotiFmManager.FragmentsName.RecommendInfo);

                return true;
            }

            // Any link that matches none of the cases above loads inside the WebView.
            return super.shouldOverrideUrlLoading(view, url);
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

    /**
     * Builds a KakaoTalk message with the text and an in-web button labelled install_app that
     * points at url. A KakaoParameterException is printed and nothing is sent.
     */
    private void sendKakaoTalkLink(String text, String url) {
        try {
            final KakaoLink kakaoLink = KakaoLink.getKakaoLink(getActivity());
            final KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();

            kakaoTalkLinkMessageBuilder.addText(text);
            kakaoTalkLinkMessageBuilder.addInWebButton(getResources().getString(R.string.install_app), url);

            kakaoLink.sendMessage(kakaoTalkLinkMessageBuilder.build(), getActivity());
        } catch (KakaoParameterException e) {
            e.printStackTrace();
        }
    }


    private void sendDefaultFeedTemplate(String title,String userid) {
        FeedTemplate params = FeedTemplate
                .newBuilder(ContentObject.newBuilder(title,
                        getResources().getString(R.string.KakaoLinkImage),
                        LinkObject.newBuilder()
                                .build())
                        .setDescrption(getResources().getString(R.string.KakaoLinkID)+" "+userid)
                        .build())
                .addButton(new ButtonObject(getResources().getString(R.string.KakaoLinkButton),
                        LinkObject.newBuilder()
                                .setWebUrl(getResources().getString(R.string.KakaoLinkBaseuri))
                                .setMobileWebUrl(getResources().getString(R.string.KakaoLinkBaseuri))
                                .setAndroidExecutionParams("avnotitome://main")
                                .setIosExecutionParams("key1=value1")
                                .build()))
                .build();

        KakaoLinkService.getInstance().sendDefault(getActivity(), params, callback);
    }
}
