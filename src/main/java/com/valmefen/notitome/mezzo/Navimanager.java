package com.valmefen.notitome.mezzo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.valmefen.notitome.R;
import com.velviria.man.AdListener;
import com.velviria.man.data.AdData;
import com.velviria.man.view.AdManView;

/**
 * The Mezzo (AdMan) ads the main screen places itself: the video ad and the in-layout interstitial,
 * and the readable result of every Mezzo callback, handed to the caller's Handler as msg.obj.
 */
public class Navimanager {

    private static final String TAG = "ADSDK";

    private static Navimanager sInstance;

    public static synchronized Navimanager getInstance() {
        if (sInstance == null) {
            sInstance = new Navimanager();
        }
        return sInstance;
    }

    private Navimanager() {
    }

    public void onAdSuccessCode(String type, String status, String message, Handler handler) {
        send(handler, "success", type, status, message);
    }

    public void onAdFailCode(String type, String status, String message, Handler handler) {
        send(handler, "fail", type, status, message);
    }

    public void onAdErrorCode(String type, String status, String message, Handler handler) {
        send(handler, "error", type, status, message);
    }

    public void onAdEvent(String type, String status, String message, Handler handler) {
        send(handler, "event", type, status, message);
    }

    private void send(Handler handler, String result, String type, String status, String message) {
        Message msg = Message.obtain();
        msg.obj = result + " [" + type + "] " + status + (message == null ? "" : " " + message);
        Log.i(TAG, String.valueOf(msg.obj));
        handler.sendMessage(msg);
    }

    /** Asks the user to grant the ad's permissions in the app's settings. */
    public void showSettingsAlert(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage("광고를 보려면 권한이 필요합니다. 설정에서 권한을 허용해 주세요.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + context.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** A video ad in area (width x height dp); the area is shown while the ad is there. */
    public void requestMovie(Activity activity, int pcode, int mcode, int scode, RelativeLayout area, int width, int height,
                             String autoPlay, String autoReplay, String clickFullArea, String muted,
                             String soundBtnShow, String clickBtnShow, String skipBtnShow, String closeShow) {
        AdData data = new AdData();
        data.major("requestMovie", "1", pcode, mcode, scode, activity.getString(R.string.notitome_package_url),
                activity.getString(R.string.notitome_package_name), activity.getString(R.string.app_name), width, height);
        data.movie(autoPlay, autoReplay, clickFullArea, muted, soundBtnShow, clickBtnShow, skipBtnShow);
        data.setIsCloseShow(closeShow);
        data.isPermission("0", "0");
        request(activity, data, area);
    }

    /** An interstitial placed inside area rather than over the screen. */
    public void requestInlayoutInter(Activity activity, int pcode, int mcode, int scode, RelativeLayout area) {
        AdData data = new AdData();
        data.major("requestInter", "3", pcode, mcode, scode, activity.getString(R.string.notitome_package_url),
                activity.getString(R.string.notitome_package_name), activity.getString(R.string.app_name), 0, 0);
        data.isPermission("0", "0");
        data.setIsInLayout("1");
        request(activity, data, area);
    }

    private void request(final Activity activity, AdData data, final RelativeLayout area) {
        if (area == null) {
            return;
        }
        final AdManView view = new AdManView(activity);
        view.setData(data, new AdListener() {
            @Override
            public void onAdSuccessCode(Object adView, String unitId, String type, String status, String json) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        area.removeAllViews();
                        view.addBannerView(area);
                        area.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onAdFailCode(Object adView, String unitId, String type, String status, String json) {
                close(activity, view, area);
            }

            @Override
            public void onAdErrorCode(Object adView, String unitId, String type, String status, String json) {
                close(activity, view, area);
            }

            @Override
            public void onAdEvent(Object adView, String unitId, String type, String status, String json) {
                if ("close".equals(type) || "complete".equals(type) || "skip".equals(type)) {
                    close(activity, view, area);
                }
            }

            @Override
            public void onPermissionSetting(Object adView, String unitId) {
                showSettingsAlert(activity);
            }
        });
        view.request(new Handler());
    }

    private void close(Activity activity, final AdManView view, final RelativeLayout area) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.onDestroy();
                area.removeAllViews();
                area.setVisibility(View.GONE);
            }
        });
    }
}
