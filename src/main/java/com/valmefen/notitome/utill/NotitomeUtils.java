package com.valmefen.notitome.utill;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.AppInfoPrefManager;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide helpers: push notifications and their channel, sharing to KakaoTalk/KakaoStory, the
 * clipboard, the page shown when a web page cannot load, and elapsed-time labels.
 */
public class NotitomeUtils {

    /** The push message the app received and has not shown yet (kept by NotiMessagingService). */
    public static final String PREF_PENDING_PUSH = "pending_push";

    public static final String DISPLAY_MESSAGE_ACTION = "com.google.android.gcm.demo.app.DISPLAY_MESSAGE";

    private static final String KAKAO_TALK_PACKAGE = "com.kakao.talk";

    /** Keeps a received push message until showNotify shows it. */
    public static void storePush(Context context, Bundle data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_PENDING_PUSH, Context.MODE_PRIVATE).edit().clear();
        for (String key : data.keySet()) {
            Object value = data.get(key);
            if (value != null) {
                editor.putString(key, String.valueOf(value));
            }
        }
        editor.apply();
    }

    /**
     * Shows the pending push message as a notification that opens AvNotiDialog, when the user agreed
     * to pushes; the message is then no longer pending.
     */
    public static void showNotify(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_PENDING_PUSH, Context.MODE_PRIVATE);
        if (pref.getAll().isEmpty()) {
            return;
        }
        Bundle data = new Bundle();
        for (String key : pref.getAll().keySet()) {
            data.putString(key, pref.getString(key, null));
        }
        pref.edit().clear().apply();
        if (!AppInfoPrefManager.getInstance(context).getIsPushSevice()) {
            return;
        }
        String channel = context.getString(R.string.alram_channel);
        createNotificationChannel(context, channel, context.getString(R.string.alram_channel_name),
                context.getString(R.string.alram_channel_description));

        Intent intent = new Intent().setClassName(context, "com.valmefen.notitome.ui.activity.AvNotiDialog");
        intent.putExtras(data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String title = data.getString("svc_name");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title == null ? context.getString(R.string.app_name) : title)
                .setContentText(data.getString("msg"))
                .setAutoCancel(true)
                .setContentIntent(pending);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1, builder.build());
    }

    public static void createNotificationChannel(Context context, String id, String name, String description) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(description);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    public static void createNotificationChannelDelete(Context context, String id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.deleteNotificationChannel(id);
    }

    /** The page a web view shows in place of one that failed to load. */
    public static String HtmlErrorData() {
        return "<html><body style=\"text-align:center;padding-top:40%;\">"
                + "<p>페이지를 불러올 수 없습니다.</p><p>네트워크 연결을 확인해 주세요.</p></body></html>";
    }

    /**
     * How long ago a time-limited ad started ("yyyy-MM-dd HH:mm:ss" or seconds since 1970):
     * "방금 전", "N분 전", "N시간 전" or "N일 전"; an unreadable time gives "".
     */
    public static String getIntervalTimestamp(String timestamp) {
        if (timestamp == null || timestamp.trim().isEmpty()) {
            return "";
        }
        long start;
        try {
            if (timestamp.trim().matches("\\d+")) {
                start = Long.parseLong(timestamp.trim()) * 1000L;
            } else {
                start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA).parse(timestamp.trim()).getTime();
            }
        } catch (Exception e) {
            return "";
        }
        long minutes = (new Date().getTime() - start) / 60000L;
        if (minutes < 1) {
            return "방금 전";
        } else if (minutes < 60) {
            return minutes + "분 전";
        } else if (minutes < 60 * 24) {
            return (minutes / 60) + "시간 전";
        }
        return (minutes / (60 * 24)) + "일 전";
    }

    /** The title of the recommend event for the side menu; the app keeps none, so the menu shows its default label. */
    public static String isWebViewStringTitle() {
        return null;
    }

    /** Sends the message with its link (and image) to KakaoTalk. */
    public static void sendKakaoTalkLink(String message, String url, Activity activity, String imageUrl, String buttonText) {
        StringBuilder text = new StringBuilder();
        if (message != null) {
            text.append(message);
        }
        if (url != null) {
            text.append('\n').append(url);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, buttonText);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.setPackage(KAKAO_TALK_PACKAGE);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ApplicationUtils.goMarket(activity, KAKAO_TALK_PACKAGE);
        }
    }

    /** Posts the message with its link to KakaoStory through the story app's posting link. */
    public static void Kakaostory(Activity activity, String title, String message, String imageUrl, String packageName, String campInfo) {
        try {
            String urlInfo = "{\"title\":\"" + (title == null ? "" : title) + "\",\"imageurl\":[\"" + (imageUrl == null ? "" : imageUrl) + "\"]}";
            String link = "storylink://posting?post=" + URLEncoder.encode(message == null ? "" : message, "UTF-8")
                    + "&appid=" + URLEncoder.encode(packageName == null ? activity.getPackageName() : packageName, "UTF-8")
                    + "&appver=" + URLEncoder.encode(DeviceUtils.getAppVersionName(activity), "UTF-8")
                    + "&apiver=1.0&appname=" + URLEncoder.encode(activity.getString(R.string.app_name), "UTF-8")
                    + "&urlinfo=" + URLEncoder.encode(urlInfo, "UTF-8")
                    + (campInfo == null ? "" : "&campinfo=" + URLEncoder.encode(campInfo, "UTF-8"));
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            ApplicationUtils.goMarket(activity, "com.kakao.story");
        }
    }

    public static void setClipBoardLink(Context context, String text, String subject) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(subject, text));
        Toast.makeText(context, "링크가 복사되었습니다.", Toast.LENGTH_SHORT).show();
    }

    public static void MezzoAdToastMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
