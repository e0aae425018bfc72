package com.zenvitec.buzzscreen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.security.SecuritySettingsActivity;
import com.zenvitec.buzzscreen.sdk.security.SecuritySettingsEditActivity;
import com.zenvitec.buzzscreen.sdk.security.SecuritySettingsVerifyActivity;
import com.zenvitec.buzzscreen.sdk.security.SecurityViewManager;
import com.zenvitec.locker.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** PIN lock settings: a stored PIN turns the lock on, BuzzScreen reports it, the lock view is the PIN pad; the settings ask for the PIN first. */
@RunWith(RobolectricTestRunner.class)
public class SecurityLockTest extends LockscreenTestBase {

    @Test
    public void aStoredPinTurnsOnThePinLock() {
        assertEquals(BuzzScreen.SecurityType.NONE, BuzzScreen.getInstance().getSecurityType());
        assertFalse(SecurityViewManager.isLockEnabled());

        // a PIN stored as typed, as the settings screens stored it before they kept its hash
        PreferenceHelper.putString(SecurityViewManager.LockType.PIN_NUMBER.name(), "1234");
        SecurityViewManager.setCurrentLockType(SecurityViewManager.LockType.PIN_NUMBER);

        assertTrue(SecurityViewManager.isLockEnabled());
        assertEquals(BuzzScreen.SecurityType.PIN, BuzzScreen.getInstance().getSecurityType());
        assertTrue(SecurityViewManager.getPasscodes(SecurityViewManager.LockType.PIN_NUMBER).contains("1234"));

        View pad = new SecurityViewManager(app, SecurityViewManager.ViewType.SecureLock)
                .getView(SecurityViewManager.LockType.PIN_NUMBER, new SecurityViewManager.OnSecurityViewListener() {
                    @Override public void onInputDetected(View view, SecurityViewManager.LockType lockType, String passcode) { }
                    @Override public void onCancel(View view, SecurityViewManager.LockType lockType) { }
                    @Override public void onBackPressed() { }
                });
        assertNotNull(pad.findViewById(R.id.pinCodeView));

        SecurityViewManager.setCurrentLockType(null);
        assertFalse(SecurityViewManager.isLockEnabled());
    }

    @Test
    public void theSettingsAskForThePinAndTakeOnlyTheRightOne() {
        PreferenceHelper.putString(SecurityViewManager.LockType.PIN_NUMBER.name(), "1234");
        SecurityViewManager.setCurrentLockType(SecurityViewManager.LockType.PIN_NUMBER);
        BuzzScreen.getInstance().showSecuritySettingsActivity(app);
        Activity verify = Robolectric.buildActivity(SecuritySettingsVerifyActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View pad = verify.findViewById(R.id.pinCodeView);

        type(pad, "1111");
        TextView guide = verify.findViewById(android.R.id.content).findViewWithTag("text_guide");
        assertEquals(verify.getString(R.string.buzzscreen_security_pincode_wrong_pin), guide.getText().toString());
        assertNull(shadowOf(verify).getNextStartedActivity());

        type(pad, "1234");
        assertEquals(SecuritySettingsActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        assertTrue(verify.isFinishing());
    }

    @Test
    public void aNewPinIsNotStoredAsTypedAndStillOpensTheSettings() {
        Activity edit = Robolectric.buildActivity(SecuritySettingsEditActivity.class, new Intent(app, SecuritySettingsEditActivity.class)
                .putExtra(SecuritySettingsEditActivity.KEY_LOCK_TYPE, SecurityViewManager.LockType.PIN_NUMBER.name())).setup().get();
        for (int i = 0; i < 2; i++) {
            ((EditText) edit.findViewById(R.id.etPincode)).setText("1234");
            tap(edit.findViewById(R.id.btnSecurityPincodeConfirm));
        }
        assertTrue(SecurityViewManager.isLockEnabled());
        assertNotEquals("1234", PreferenceHelper.getString(SecurityViewManager.LockType.PIN_NUMBER.name(), null));

        Activity verify = Robolectric.buildActivity(SecuritySettingsVerifyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        type(verify.findViewById(R.id.pinCodeView), "1234");
        assertTrue(verify.isFinishing());
    }

    /** Taps the digits' keys on the pad (1-9 in three columns, 0 below 8). */
    private static void type(View pad, String digits) {
        float cellWidth = (pad.getWidth() - pad.getPaddingLeft() - pad.getPaddingRight()) / 3f;
        float cellHeight = (pad.getHeight() - pad.getPaddingTop() - pad.getPaddingBottom()) / 4f;
        for (char digit : digits.toCharArray()) {
            int key = digit == '0' ? 10 : digit - '1';
            tap(pad, pad.getPaddingLeft() + cellWidth * (key % 3 + 0.5f), pad.getPaddingTop() + cellHeight * (key / 3 + 0.5f));
        }
    }
}
