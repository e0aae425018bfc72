/*
 * Stand-in for the Kakao Android SDK (sign-in and KakaoTalk/KakaoStory sharing), which no registry
 * serves. A sign-in and sharing service is not rebuilt: sign-in is not available here (a session
 * never opens), and a KakaoTalk link is built and handed to KakaoTalk as a kakaolink:// intent.
 */
package com.kakao;

import android.app.Activity;

import com.kakao.exception.KakaoException;

public class Session {
    private static final Session CURRENT = new Session();

    /** false: no stored session to open. */
    public static boolean initializeSession(Activity activity, SessionCallback callback) {
        return false;
    }

    public static Session getCurrentSession() {
        return CURRENT;
    }

    public boolean isOpened() {
        return false;
    }

    public void open(SessionCallback callback) {
        callback.onSessionClosed(new KakaoException("Kakao sign-in is not available"));
    }
}
