/*
 * Stand-in for the Kakao Android SDK (sign-in and KakaoTalk/KakaoStory sharing), which no registry
 * serves. A sign-in and sharing service is not rebuilt: sign-in is not available here (a session
 * never opens), and a KakaoTalk link is built and handed to KakaoTalk as a kakaolink:// intent.
 */
package com.kakao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class KakaoLink {
    private final Context context;

    private KakaoLink(Context context) {
        this.context = context;
    }

    public static KakaoLink getKakaoLink(Context context) throws KakaoParameterException {
        if (context == null) throw new KakaoParameterException("context is null");
        return new KakaoLink(context);
    }

    public KakaoTalkLinkMessageBuilder createKakaoTalkLinkMessageBuilder() {
        return new KakaoTalkLinkMessageBuilder();
    }

    /** Opens KakaoTalk with the message: kakaolink://send?appid=(package)&objs=(message). */
    public void sendMessage(String message, Activity activity) {
        Uri uri = new Uri.Builder().scheme("kakaolink").authority("send")
                .appendQueryParameter("appid", context.getPackageName())
                .appendQueryParameter("objs", message).build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
