package com.zenvitec.buzzscreen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/** init and launch: the user profile is kept, the device registers with the server, events go out. */
@RunWith(RobolectricTestRunner.class)
public class InitLaunchTest extends LockscreenTestBase {

    @Test
    public void initRegistersTheDeviceAndLaunchKeepsTheProfile() throws Exception {
        UserProfile profile = BuzzScreen.getInstance().getUserProfile();
        assertEquals("user-1", profile.getUserId());
        assertEquals(1990, profile.getBirthYear());

        consentGiven();
        final AtomicBoolean done = new AtomicBoolean();
        BuzzScreen.getInstance().callInit(new ResponseListener() {
            @Override
            public void onSuccess() {
                done.set(true);
            }

            @Override
            public void onFail() {
                throw new AssertionError("init failed");
            }
        });
        waitUntil("device init", done::get);
        assertTrue(sent("POST init/"));
        assertTrue(profile.getUserDeviceId() > 0);

        BuzzScreen.getInstance().simpleEvent("InappPopup");
        waitUntil("event", () -> sent("POST event/"));

        BuzzScreen.getInstance().launch();
        assertNotNull(BuzzScreen.getInstance().getContext());
    }
}
