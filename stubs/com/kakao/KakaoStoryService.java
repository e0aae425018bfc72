/*
 * Stand-in for the Kakao Android SDK (sign-in and KakaoTalk/KakaoStory sharing), which no registry
 * serves. A sign-in and sharing service is not rebuilt: sign-in is not available here (a session
 * never opens), and a KakaoTalk link is built and handed to KakaoTalk as a kakaolink:// intent.
 */
package com.kakao;

import android.os.Bundle;

/** Story requests need an open session, which never opens here. */
public class KakaoStoryService {
    public enum StoryType {
        NOTE, PHOTO, LINK
    }

    public static void requestGetLinkInfo(KakaoStoryHttpResponseHandler<KakaoStoryLinkInfo> handler, String url) {
        handler.onHttpSessionClosedFailure(new APIErrorResult("session closed"));
    }

    public static void requestPost(StoryType type, KakaoStoryHttpResponseHandler<MyStoryInfo> handler, Bundle params) {
        handler.onHttpSessionClosedFailure(new APIErrorResult("session closed"));
    }
}
