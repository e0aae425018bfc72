package com.zenvitec.buzzscreen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.zenvitec.buzzscreen.sdk.tutorial.InteractiveGuideConfig;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.ScreenService;

import org.junit.Test;

import standin.lockscreen.LockscreenStandIn;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Collections;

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
        swipe(locker, 1);
        waitUntil("unlock posted", () -> sent("POST unlock/"));
        waitUntil("reward credited", () -> LockscreenStandIn.points(device) > 0);
        waitUntil("lock screen closed", locker::isFinishing);
    }

    @Test
    public void swipeToLandingOpensTheCampaignsLandingAndTakesItsReward() throws Exception {
        SimpleLockerSlidingActivity locker = showLockScreen();
        Campaign campaign = locker.getCurrentCampaign();
        int points = campaign.getLandingPoints();
        assertTrue(points > 0);
        swipe(locker, -1);
        final Intent[] opened = new Intent[1];
        waitUntil("landing opened", () -> {
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    opened[0] = next;
                }
            }
            return opened[0] != null;
        });
        Uri landing = opened[0].getData();
        assertEquals("https://shop.example/spring", landing.buildUpon().clearQuery().build().toString());
        assertEquals(String.valueOf(campaign.getId()), landing.getQueryParameter("campaign_id"));
        assertEquals(String.valueOf(points), landing.getQueryParameter("reward"));
        waitUntil("landing event", () -> event("landing_ad_web"));
        assertEquals("the landing reward is taken", 0, campaign.getLandingPoints());
    }

    @Test
    public void theInteractiveGuideShowsItsFirstStepOnTheLockScreen() throws Exception {
        // what a host app sets to turn the guide on (the builder's defaults: on, navigation guide)
        BuzzScreen.getInstance().setInteractiveGuideConfig(new InteractiveGuideConfig.Builder().build());
        SimpleLockerSlidingActivity locker = showLockScreen();
        waitUntil("guide shown", () -> locker.findViewById(R.id.interactiveGuide1) != null
                && locker.findViewById(R.id.interactiveGuide1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, locker.findViewById(R.id.interactiveGuide2).getVisibility());
        waitUntil("guide step event", () -> event("tutorial_step1"));
    }

    /** A finger's swipe across the lock screen (direction 1: to the right, -1: to the left), into its window. */
    private static void swipe(Activity activity, int direction) {
        View window = activity.getWindow().getDecorView();
        float width = window.getWidth(), y = window.getHeight() / 2f, x = direction > 0 ? width * 0.2f : width * 0.8f;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            x += direction * width * 0.06f;
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static boolean event(String name) {
        for (String line : LockscreenStandIn.record()) {
            if (line.startsWith("POST event/") && line.contains("event_name=" + name + ",")) {
                return true;
            }
        }
        return false;
    }

    /** Runs the app's path to the lock screen: device init, the locker service, then screen-off. */
    private SimpleLockerSlidingActivity showLockScreen() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        deviceInit();
        BuzzLocker.getInstance().start();
        Robolectric.buildService(LockerService.class).create().startCommand(0, 1);
        // The system lists the started locker service as running (the lock screen closes without it).
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LockerService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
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
