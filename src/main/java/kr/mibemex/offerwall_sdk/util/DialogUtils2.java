package kr.mibemex.offerwall_sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import kr.mibemex.offerwall_sdk.R;

/**
 * Alerts and the one progress dialog of the SDK's screens. Nothing is shown on a context that is
 * not a live activity.
 */
public class DialogUtils2 {
    private static ProgressDialog progress;

    private static boolean canShow(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    private static void show(Context context, String title, String message, String ok, DialogInterface.OnClickListener listener, boolean cancelButton) {
        if (!canShow(context)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(ok, listener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (cancelButton) {
            builder.setNegativeButton(R.string.kr_mibemex_offerwall_sdk_cancel, null);
        }
        builder.show();
    }

    public static void showAlert(Context context, int messageRes, int okRes) {
        showAlert(context, messageRes, okRes, null);
    }

    public static void showAlert(Context context, int messageRes, int okRes, DialogInterface.OnClickListener listener) {
        show(context, null, context.getString(messageRes), context.getString(okRes), listener, false);
    }

    /** A question with OK and cancel: the listener runs on OK. */
    public static void showAlert(Context context, int messageRes, DialogInterface.OnClickListener listener) {
        show(context, null, context.getString(messageRes), context.getString(R.string.kr_mibemex_offerwall_sdk_ok), listener, true);
    }

    public static void showAlert(Context context, String message, int okRes) {
        show(context, null, message, context.getString(okRes), null, false);
    }

    public static void showAlert(Context context, String title, String message, int okRes, DialogInterface.OnClickListener listener) {
        show(context, title, message, context.getString(okRes), listener, false);
    }

    public static void showMessage(Context context, String message, int okRes) {
        showAlert(context, message, okRes);
    }

    public static void showMessageAlert(Context context, String title, String message, int okRes, DialogInterface.OnClickListener listener) {
        showAlert(context, title, message, okRes, listener);
    }

    /** The server's error: its message, with the result code in brackets. */
    public static void showErrorAlert(Context context, String code, String message, int okRes, DialogInterface.OnClickListener listener) {
        show(context, null, message + " (" + code + ")", context.getString(okRes), listener, false);
    }

    public static void showError(Context context, String message) {
        if (!canShow(context)) {
            return;
        }
        showAlert(context, TextUtils.isEmpty(message) ? context.getString(R.string.kr_mibemex_offerwall_sdk_alert_server_error) : message,
                R.string.kr_mibemex_offerwall_sdk_ok);
    }

    public static void showProgress(Context context) {
        hideProgress();
        if (canShow(context)) {
            progress = new ProgressDialog(context);
            progress.setCancelable(false);
            progress.show();
        }
    }

    public static void showLoading(Context context) {
        showProgress(context);
    }

    public static void hideProgress() {
        if (progress != null) {
            try {
                progress.dismiss();
            } catch (Exception ignore) {
            }
            progress = null;
        }
    }

    public static void hideLoading() {
        hideProgress();
    }

    public static void dismissProgress() {
        hideProgress();
    }
}
