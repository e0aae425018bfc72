package com.zenvitec.buzzscreen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenvitec.buzzscreen.sdk.security.SecurityViewManager;
import com.zenvitec.locker.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PIN lock settings: a stored PIN turns the lock on, BuzzScreen reports it, the lock view is the PIN pad. */
@RunWith(RobolectricTestRunner.class)
public class SecurityLockTest extends LockscreenTestBase {

    @Test
    public void aStoredPinTurnsOnThePinLock() {
        assertEquals(BuzzScreen.SecurityType.NONE, BuzzScreen.getInstance().getSecurityType());
        assertFalse(SecurityViewManager.isLockEnabled());

        // what the settings screens store once the PIN is entered twice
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
}
