/*
 * Runs a consent and permission sequence that collects device and account identifiers and reports
 * them through a MissionCallback. onCreate loads the user data, shows a translucent "checking
 * permission" screen and either goes straight to requestPhoneStatePermission, when terms are
 * agreed (on API 23+ also both permissions granted), or shows a consent dialog. The phone-state
 * step leads to startDeviceIdTask, or on denial to an empty device ID and then the accounts step.
 * The accounts step leads to startAccountIdTask or to an error dialog.
 * requestPhoneStatePermission, startIdTask and showErrorDialog are package-private, so the dialog
 * listener classes in this package can call them.
 */
package com.elbelor.sdk.offerwall.innoclick.ui;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelor.sdk.offerwall.innoclick.InnovalueSDK;
import com.elbelor.sdk.offerwall.innoclick.data.InnovalueUserData;
import com.elbelor.sdk.offerwall.innoclick.listener.MissionCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.elbelor.sdk.offerwall.innoclick.preference.OfferwallPreferences;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;
import com.elbelor.sdk.offerwall.innoclick.task.DeviceInfoTask;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class InnovaluePermissionActivity extends Activity {
    /**
     * The two request codes let onRequestPermissionsResult tell which runtime request is
     * answering.
     */
    private static final int REQUEST_READ_PHONE_STATE = 77;
    private static final int REQUEST_GET_ACCOUNTS = 78;

    static final String TAG = InnovaluePermissionActivity.class.getSimpleName();

    /**
     * Receives every identifier result from this activity and from DeviceInfoTask.
     */
    private MissionCallback idListener = new PermissionIdListener(this);
    private InnovalueUserData userData;
    /**
     * Set in onCreate before buildContentView, whose status text is looked up with it.
     */
    String localeCode;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "onCreate()");

        // No title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // As in the contact page, saved state wins over the intent extra "mUser".
        if (savedInstanceState != null) {
            userData = (InnovalueUserData) savedInstanceState.getSerializable("user_data");
        } else {
            Intent in = getIntent();
            try {
                userData = (InnovalueUserData) in.getSerializableExtra("mUser");
            } catch (Exception e) {
                Toast.makeText(this, LocalizedStrings.getLocalizedString(LocalizedStrings.readUserInfoFailed, userData.getUser().getLocaleCode()), Toast.LENGTH_LONG).show();
                finish();
            }
        }

        // Must run before buildContentView, which reads localeCode for the status text.
        localeCode = userData.getUser().getLocaleCode();
        if (userData.isScreenOrientationPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        setTheme(android.R.style.Theme_Translucent);
        setContentView(buildContentView());
        boolean agree;
        // Below API 23 permissions are granted at install time, so only the stored terms flag
        // decides.
        if (Build.VERSION.SDK_INT >= 23) {
            agree = (OfferwallPreferences.getInstance().isTermsAgreed(this)) &&
                    (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) &&
                    (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED);
        } else {
            agree = OfferwallPreferences.getInstance().isTermsAgreed(this);
        }
        Logger.info(TAG, "agree=" + agree + ", localeCode=" + localeCode);
        if (agree) {
            // With consent already stored, no dialog is shown and the flow starts at the
            // phone-state step.
            requestPhoneStatePermission();
        } else {
            AlertDialog.Builder builder;
            // Picks a light dialog theme by API level: a framework style on 23+, the AlertDialog
            // theme constant on 14 to 22, the default otherwise.
            if (Build.VERSION.SDK_INT >= 23) {

                builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
            } else if (Build.VERSION.SDK_INT >= 14) {
                builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            } else {
                builder = new AlertDialog.Builder(this);
            }

            builder.setMessage(LocalizedStrings.getLocalizedString(LocalizedStrings.consentMessage, localeCode));
            // Not cancelable, so the dialog closes only through the agree or refuse button.
            builder.setCancelable(false);
            builder.setPositiveButton(LocalizedStrings.getLocalizedString(LocalizedStrings.agreeLabel, localeCode), new PermissionAgreeListener(this));
            builder.setNegativeButton(LocalizedStrings.getLocalizedString(LocalizedStrings.refuseLabel, localeCode), new PermissionDisagreeListener(this));
            builder.create().show();
        }
    }

    @Override
    protected void onResume() {
        Logger.info(TAG, "onResume()");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Logger.info(TAG, "onPause()");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Logger.info(TAG, "onDestroy()");

        super.onDestroy();
    }

    /**
     * A centred TextView filling the screen, shown behind the dialogs while checks run.
     */
    private View buildContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);

        TextView permissionTV = new TextView(this);
        permissionTV.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        permissionTV.setText(LocalizedStrings.getLocalizedString(LocalizedStrings.checkingPermissionMessage, localeCode));
        permissionTV.setTextSize(20);
        permissionTV.setGravity(Gravity.CENTER);

        root.addView(permissionTV);

        return root;
    }

    /**
     * Reads the telephony device ID and passes it to idListener.onError; any exception goes
     * instead to idListener.onStart. A null ID still goes to onError.
     */
    private void startDeviceIdTask() {
        Logger.info(TAG, "startDeviceIDTask()");
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        String did = null;

        try {
            did = tm.getDeviceId();
            Logger.info(TAG, "did=" + did);
            idListener.onError(did);
        } catch (Exception e) {
            e.printStackTrace();
            idListener.onStart();
        }

    }

    // Collects comma-separated SHA-1 hashes of the Google account e-mail addresses
    private void startAccountIdTask() {
        Logger.info(TAG, "startAccountIDTask()");
        Pattern emailPattern = Patterns.EMAIL_ADDRESS; // API level 8+
        Account[] accounts = AccountManager.get(this).getAccounts();
        // idx counts hashed accounts so that only later ones get a leading comma; two matching
        // accounts give "hash1,hash2".
        int idx = 0;
        String account = null;
        String subRet = null;
        for (Account acc : accounts) {
            // Only accounts whose name matches the e-mail pattern and whose type is "com.google"
            // are hashed.
            if (emailPattern.matcher(acc.name).matches() && acc.type.equals("com.google")) {
                try {
                    subRet = SHA1(acc.name);
                    if (idx > 0) {
                        account = account + "," + subRet;
                    } else {
                        account = subRet;
                    }
                    idx++;
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.error(TAG, "startAccountIDTask : account=" + account);
        // No matching accounts means onComplete; otherwise onCancel receives the comma-separated
        // hash list.
        if (account == null) {
            idListener.onComplete();
        } else {
            idListener.onCancel(account);
        }
    }

    /**
     * Emits the high nibble, then the low nibble, of each byte as lowercase hex; for 0xA3, j=0
     * gives 0xA and 'a', j=1 gives 3 and '3', so "a3". The 0x0f mask keeps values in 0 to 15 even
     * for negative bytes.
     */
    private String toHex(byte[] bytes) {
        StringBuilder buffer = new StringBuilder();
        for (byte b : bytes) {
            for (int j = 0; j < 2; ++j) {
                int value = (b >>> 4 * (1 - j)) & 0x0f;
                buffer.append((char) (value >= 0 && value <= 9 ? value + '0' : value - 10 + 'a'));
            }
        }
        return buffer.toString();
    }

    public String SHA1(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        // ISO-8859-1 encodes one byte per character, so text.length() equals the encoded byte
        // count. The 20-byte digest becomes 40 hex characters.
        md.update(text.getBytes("iso-8859-1"), 0, text.length());
        byte[] sha1hash = md.digest();
        return toHex(sha1hash);
    }

    /**
     * Runs DeviceInfoTask with the same idListener, whose onResult then receives the three
     * identifiers.
     */
    final void startIdTask() {
        Logger.info(TAG, "startIDTask()");

        DeviceInfoTask task = new DeviceInfoTask(this, idListener);
        task.execute();
    }

    /**
     * Non-cancelable dialog with a single close button handled by PermissionDismissListener.
     */
    final void showErrorDialog(String message) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= 23) {

            builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        } else if (Build.VERSION.SDK_INT >= 14) {
            builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        } else {
            builder = new AlertDialog.Builder(this);
        }

        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(LocalizedStrings.getLocalizedString(LocalizedStrings.closeLabel, localeCode), new PermissionDismissListener(this));
        builder.create().show();
    }

    /**
     * On API 23+ asks for READ_PHONE_STATE if missing and continues in onRequestPermissionsResult;
     * if granted, or below API 23, it reads the device ID at once.
     */
    final void requestPhoneStatePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                Logger.info(TAG, "request permission - read phone state");
                shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE);
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                        REQUEST_READ_PHONE_STATE);
            } else {
                Logger.error(TAG, "permission grant - read phone state");
                startDeviceIdTask();
            }
        } else {
            startDeviceIdTask();
        }
    }

    /**
     * Same pattern for GET_ACCOUNTS, ending in startAccountIdTask or in the permission request.
     */
    final void requestAccountsPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS)
                    != PackageManager.PERMISSION_GRANTED) {
                Logger.info(TAG, "request permission - get accounts");
                shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS);
                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
                        REQUEST_GET_ACCOUNTS);
            } else {
                Logger.error(TAG, "permission grant - get accounts");
                startAccountIdTask();
            }
        } else {
            startAccountIdTask();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logger.info(TAG, "permission accepted - read phone state");
                    startDeviceIdTask();
                } else {
                    Logger.error(TAG, "permission denied - read phone state");
                    // Records an empty device ID on the SDK's configured user, then moves on to
                    // the accounts step, so a phone-state denial does not stop the flow.
                    InnovalueSDK.getInstance().getConf().getUser().setDeviceID("");
                    requestAccountsPermission();
                }
                return;
            }
            case REQUEST_GET_ACCOUNTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logger.info(TAG, "permission accepted - get accounts");
                    startAccountIdTask();
                } else {
                    Logger.error(TAG, "permission denied - get accounts");
                    // Unlike the phone-state case, an accounts denial ends the flow with the
                    // permission guide dialog.
                    showErrorDialog(LocalizedStrings.getLocalizedString(LocalizedStrings.permissionGuideMessage, localeCode));
                }
                return;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info(TAG, "onSaveInstanceState");
        // Lets onCreate restore the user data after recreation instead of reading the intent.
        outState.putSerializable("user_data", userData);
    }
}
