package com.elbelor.sdk.offerwall.innoclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.elbelor.sdk.offerwall.innoclick.data.InnovalueUser;
import com.elbelor.sdk.offerwall.innoclick.listener.ActionCallback;
import com.elbelor.sdk.offerwall.innoclick.preference.OfferwallPreferences;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;
import com.elbelor.sdk.offerwall.innoclick.ui.InnovaluePermissionActivity;
import com.elbelor.sdk.offerwall.innoclick.ui.view.InnovalueAdListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdIdClient.class)
public class PermissionScreenTest {
    private Context context;

    @Before
    public void setUp() {
        context = Host.start();
    }

    /** The offer list view opens the permission screen, as the host shows it. */
    private InnovaluePermissionActivity openFromListView() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InnovalueAdListView listView = new InnovalueAdListView(host, InnovalueSDK.getInstance().getConf(), null, true);
        host.setContentView(listView.initView());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(InnovaluePermissionActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(InnovaluePermissionActivity.class, started).setup().get();
    }

    private static void answer(Activity activity, int requestCode, boolean granted) {
        String permission = shadowOf(activity).getLastRequestedPermission().requestedPermissions[0];
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(permission);
        }
        activity.onRequestPermissionsResult(requestCode, new String[]{permission},
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void agreeingAndGrantingStoresTheDeviceIds() throws Exception {
        shadowOf(AccountManager.get(context)).addAccount(new Account("member@example.com", "com.google"));
        InnovaluePermissionActivity activity = openFromListView();

        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(LocalizedStrings.consentMessage[0], message(terms));
        click(terms, DialogInterface.BUTTON_POSITIVE);
        assertTrue(OfferwallPreferences.getInstance().isTermsAgreed(context));

        answer(activity, 77, true);
        assertEquals(Manifest.permission.GET_ACCOUNTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        answer(activity, 78, true);
        Wait.until(activity::isFinishing);

        InnovalueUser user = InnovalueSDK.getInstance().getConf().getUser();
        assertEquals("a1b2c3", user.getAndroidID());
        assertEquals(ShadowAdIdClient.AD_ID, user.getAdID());
        assertEquals(40, user.getAccountID().length());
        assertEquals("", user.getMacAddress());
    }

    @Test
    public void refusingTheTermsClearsTheUserAndCloses() {
        InnovaluePermissionActivity activity = openFromListView();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);

        assertFalse(OfferwallPreferences.getInstance().isTermsAgreed(context));
        assertNull(InnovalueSDK.getInstance().getConf().getUser().getPid());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedPhoneStateClearsTheDeviceIdAndGoesOnToAccounts() {
        InnovaluePermissionActivity activity = openFromListView();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        answer(activity, 77, false);

        assertEquals("", InnovalueSDK.getInstance().getConf().getUser().getDeviceID());
        assertEquals(Manifest.permission.GET_ACCOUNTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void deniedAccountsEndsWithTheSettingsGuide() {
        InnovaluePermissionActivity activity = openFromListView();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        answer(activity, 77, true);
        answer(activity, 78, false);

        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(LocalizedStrings.permissionGuideMessage[0], message(error));
        click(error, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noGoogleAccountEndsWithTheListError() {
        InnovaluePermissionActivity activity = openFromListView();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        answer(activity, 77, true);
        answer(activity, 78, true);

        assertEquals(LocalizedStrings.adListErrorMessage[0], message(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(InnovalueSDK.getInstance().getConf().getUser().getAccountID());
    }

    @Test
    public void earlierConsentWithGrantedPermissionsSkipsTheTerms() throws Exception {
        OfferwallPreferences.getInstance().setTermsAgreed(context, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
        shadowOf(AccountManager.get(context)).addAccount(new Account("member@example.com", "com.google"));
        InnovaluePermissionActivity activity = openFromListView();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Wait.until(activity::isFinishing);
        assertEquals(ShadowAdIdClient.AD_ID, InnovalueSDK.getInstance().getConf().getUser().getAdID());
    }
}
