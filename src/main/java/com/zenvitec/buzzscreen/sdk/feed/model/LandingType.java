package com.zenvitec.buzzscreen.sdk.feed.model;

import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

import com.zenvitec.lib.BuzzLog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 랜딩시 사용될 브라우저 타입을 나타냅니다.
 */
public enum LandingType {
    /**
     * Each type is matched by its numeric value, not by its ordinal; the values skip from 3 to 10.
     */
    DEFAULT_BROWSER(1),
    OVERLAY(2),
    IN_APP(3),
    YOUTUBE_PLAYER(10);

    LandingType(int x) {
        this.value = x;
    }

    static final String TAG = LandingType.class.getSimpleName();

    /**
     * index값을 LandingType으로 변경
     * @param view_type 타입 값 문자열
     * @return 일치하는 타입, 없거나 숫자가 아니면 DEFAULT_BROWSER
     */
    public static LandingType get(String view_type) {
        try {
            // Parsed as a double and cast to int, so "3.0" or "3.7" both match IN_APP.
            int view_type_int = (int)Double.parseDouble(view_type);
            for (LandingType landingType : LandingType.values()) {
                if (landingType.value == view_type_int) {
                    return landingType;
                }
            }

        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return DEFAULT_BROWSER;
    }

    /**
     * 비디오 플레이어로 열수 있는 type list 반환
     * @return 비디오 타입 값 목록
     */
    public static List<Integer> getVideoTypes() {
        return Arrays.asList(OVERLAY.value, YOUTUBE_PLAYER.value);
    }

    /**
     * 웹으로 열수 있는 type list 반환
     * @return 웹 타입 값 목록
     */
    public static List<Integer> getWebTypes() {
        return Arrays.asList(DEFAULT_BROWSER.value, IN_APP.value);
    }

    private int value;

    public int getValue() {
        return value;
    }

    /**
     * URI 값에 따라서 실행할 intent를 반환
     * @param uri 랜딩 URI
     * @return 실행할 intent
     */
    public Intent buildIntent(String uri) {
        // Calendar event URIs are turned into an insert-event intent; every other URI is opened
        // with ACTION_VIEW.
        if (uri.startsWith("content://com.android.calendar/events")) {
            return buildCalendarIntent(uri);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BuzzLog.d(TAG, "intent : " + intent.toString());
            return intent;
        }
    }

    /**
     * Calendar를 띄우는 Intent 반환
     * @param uri 캘린더 이벤트 URI
     * @return 캘린더 이벤트 추가 intent
     */
    private Intent buildCalendarIntent(String uri) {

        Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
        try {
            Uri parsed_uri = Uri.parse(uri);
            String startTime = parsed_uri.getQueryParameter("EXTRA_EVENT_BEGIN_TIME");
            String endTime = parsed_uri.getQueryParameter("EXTRA_EVENT_END_TIME");
            String title = parsed_uri.getQueryParameter("TITLE");
            String location = parsed_uri.getQueryParameter("EVENT_LOCATION");
            String description = parsed_uri.getQueryParameter("DESCRIPTION");

            // Times must look like "2020-01-31-09-30 KST", with a time-zone part. On any parse
            // failure the catch below returns a blank insert intent.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm z", Locale.ENGLISH);
            Calendar timeStart = Calendar.getInstance();
            Calendar timeEnd = Calendar.getInstance();
            timeStart.setTime(dateFormat.parse(startTime));
            timeEnd.setTime(dateFormat.parse(endTime));
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, timeStart.getTimeInMillis())
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, timeEnd.getTimeInMillis())
                    .putExtra(CalendarContract.Events.TITLE, title)
                    .putExtra(CalendarContract.Events.DESCRIPTION, description)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, location);
        } catch (Exception e) {
            BuzzLog.e(TAG, e);

        }

        return intent;
    }
}
