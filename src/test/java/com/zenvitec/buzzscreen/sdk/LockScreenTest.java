package com.zenvitec.buzzscreen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.ScreenService;

import org.junit.Test;

import standin.lockscreen.LockscreenStandIn;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.atomic.AtomicBoolean;

/** The lock screen: with the locker service running, screen-off opens the lock screen activity on the stand-in's campaigns. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest extends LockscreenTestBase {

    @Test
    public void screenOffShowsTheLockScreenWithCampaigns() throws Exception {
        SimpleLockerSlidingActivity locker = showLockScreen();
        assertTrue(locker.getCurrentCampaign().getId() > 0);
    }

    @Test
    public void swipeToUnlockPostsTheUnlockAndEarnsTheReward() throws Exception {
        SimpleLockerSlidingActivity locker = showLockScreen();
        int device = BuzzScreen.getInstance().getUserProfile().getUserDeviceId();
        // what the slider calls when it is swiped to the unlock side
        locker.unlock();
        waitUntil("unlock posted", () -> sent("POST unlock/"));
        waitUntil("reward credited", () -> LockscreenStandIn.points(device) > 0);
        waitUntil("lock screen closed", locker::isFinishing);
    }

    /** Runs the app's path to the lock screen: device init, the locker service, then screen-off. */
    private SimpleLockerSlidingActivity showLockScreen() throws Exception {
        consentGiven();
        ShadowSettings.setCanDrawOverlays(true);
        final AtomicBoolean done = new AtomicBoolean();
        BuzzScreen.getInstance().callInit(new ResponseListener() {
            @Override public void onSuccess() { done.set(true); }
            @Override public void onFail() { throw new AssertionError("init failed"); }
        });
        waitUntil("device init", done::get);
        BuzzLocker.getInstance().start();
        Robolectric.buildService(LockerService.class).create().startCommand(0, 1);
        waitUntil("campaign allocation", () -> sent("GET allocation/") || sent("POST allocation/"));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The service's screen receiver hands the event to ScreenService, which shows the locker.
        Intent screenEvent = null;
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(ScreenService.class.getName())) {
                screenEvent = next;
            }
        }
        assertNotNull("screen-off reached ScreenService", screenEvent);
        assertEquals(Intent.ACTION_SCREEN_OFF, screenEvent.getAction());
        Robolectric.buildService(ScreenService.class, screenEvent).create().startCommand(0, 2);

        final Intent[] shown = new Intent[1];
        waitUntil("lock screen started on screen-off", () -> {
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(SimpleLockerSlidingActivity.class.getName())) {
                    shown[0] = next;
                }
            }
            return shown[0] != null;
        });

        ActivityController<SimpleLockerSlidingActivity> controller = Robolectric.buildActivity(SimpleLockerSlidingActivity.class, shown[0]).setup();
        SimpleLockerSlidingActivity locker = controller.get();
        waitUntil("a campaign on the lock screen", () -> locker.getCurrentCampaign() != null);
        return locker;
    }
}
