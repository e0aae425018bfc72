/*
 * Stand-in for the Kakao SDK v1.x link module (KakaoTalk sharing with message templates), which no
 * registry serves: the template is built and handed to KakaoTalk as a kakaolink:// intent; there is no
 * Kakao server.
 */
package com.kakao.kakaolink.v2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.kakao.message.template.FeedTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

public class KakaoLinkService {
    private static final KakaoLinkService INSTANCE = new KakaoLinkService();

    public static KakaoLinkService getInstance() {
        return INSTANCE;
    }

    /** Opens KakaoTalk with the template; without KakaoTalk the callback gets a failure. */
    public void sendDefault(Activity activity, FeedTemplate template, ResponseCallback<KakaoLinkResponse> callback) {
        String args = template.toJson();
        Uri uri = new Uri.Builder().scheme("kakaolink").authority("send")
                .appendQueryParameter("appkey", activity.getPackageName())
                .appendQueryParameter("template_json", args).build();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            callback.onSuccess(new KakaoLinkResponse(args));
        } catch (ActivityNotFoundException e) {
            callback.onFailure(new ErrorResult(-1, "KakaoTalk is not installed"));
        }
    }
}
