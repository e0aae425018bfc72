package com.valmefen.notitome.utill;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valmefen.notitome.R;
import com.valmefen.notitome.ui.dialog.FragPopUp;

/**
 * The app's standard popups, all built on FragPopUp.
 */
public class DialogUtils {

    private static final String LOGIN_ACTIVITY = "com.valmefen.notitome.ui.activity.AvLogin";
    private static final String JOIN_ACTIVITY = "com.valmefen.notitome.ui.activity.BvMemberWebView";

    private static final DialogInterface.OnClickListener DISMISS = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    public static FragPopUp showNetworkErrorPopUp(FragmentActivity activity, DialogInterface.OnClickListener listener) {
        FragPopUp popUp = new FragPopUp();
        popUp.setIsIconImage(false);
        popUp.setXButtonvisibility(View.INVISIBLE);
        popUp.setCancelable(false);
        popUp.setMiddleText("네트워크 연결이 원활하지 않습니다.\n잠시 후 다시 시도해 주세요.");
        popUp.setPositiveButton(activity.getString(R.string.popup_btn), listener);
        popUp.show(activity.getSupportFragmentManager(), "network_error");
        return popUp;
    }

    /** Asks a guest to log in (AvLogin) or to join (the join web page). */
    public static void showLoginPopup(final FragmentActivity activity) {
        FragPopUp popUp = new FragPopUp();
        popUp.setIconImage(R.drawable.noti_poplogin);
        popUp.setMiddleText(activity.getString(R.string.popup_login_bigtitle));
        popUp.setCancelable(true);
        popUp.setPositiveButton(activity.getString(R.string.popup_login_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.startActivityForResult(new Intent().setClassName(activity, LOGIN_ACTIVITY), 3);
                dialog.dismiss();
            }
        });
        popUp.setNegativeButton(activity.getString(R.string.popup_login_join_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.startActivity(new Intent().setClassName(activity, JOIN_ACTIVITY));
                dialog.dismiss();
            }
        });
        popUp.show(activity.getSupportFragmentManager(), "login_dialog");
    }

    public static void showMessageDialog(FragmentActivity activity, String message) {
        showMessageDialog(activity, message, DISMISS);
    }

    public static void showMessageDialog(FragmentActivity activity, String message, DialogInterface.OnClickListener listener) {
        FragPopUp popUp = new FragPopUp();
        popUp.setIsIconImage(false);
        popUp.setCancelable(true);
        popUp.setMiddleText(message);
        popUp.setPositiveButton(activity.getString(R.string.popup_btn), listener);
        popUp.show(activity.getSupportFragmentManager(), "message_dialog");
    }

    /** A message with the check icon. */
    public static void showDefaultDialog(FragmentActivity activity, String message, DialogInterface.OnClickListener listener) {
        FragPopUp popUp = new FragPopUp();
        popUp.setIconImage(R.drawable.noti_popok);
        popUp.setCancelable(true);
        popUp.setMiddleText(message);
        popUp.setPositiveButton(activity.getString(R.string.popup_btn), listener);
        popUp.show(activity.getSupportFragmentManager(), "default_dialog");
    }

    /** An event notice: the message as the title, the close button only. */
    public static void showEventMessageDialog(FragmentActivity activity, String message, DialogInterface.OnClickListener listener) {
        FragPopUp popUp = new FragPopUp();
        popUp.setIsIconImage(false);
        popUp.setCancelable(false);
        popUp.setTitleText(message);
        popUp.setPositiveButton(activity.getString(R.string.popup_btn), listener);
        popUp.show(activity.getSupportFragmentManager(), "event_dialog");
    }

    /** Tells that a newer version is needed and offers the store page of this app. */
    public static void showMarketLocationMessageDialog(final FragmentActivity activity, String message) {
        FragPopUp popUp = new FragPopUp();
        popUp.setIsIconImage(false);
        popUp.setCancelable(true);
        popUp.setMiddleText(message);
        popUp.setPositiveButton(activity.getString(R.string.install_app), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ApplicationUtils.goMarket(activity, activity.getPackageName());
                dialog.dismiss();
            }
        });
        popUp.setNegativeButton(activity.getString(android.R.string.cancel), DISMISS);
        popUp.show(activity.getSupportFragmentManager(), "market_dialog");
    }
}
