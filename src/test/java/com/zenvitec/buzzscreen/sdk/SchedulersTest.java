package com.zenvitec.buzzscreen.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.zenvitec.locker.BuzzLocker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import standin.lockscreen.LockscreenStandIn;

/** The locker service's schedulers: configs from the server, the restart worker, the campaign pull while the screen is off. */
@RunWith(RobolectricTestRunner.class)
public class SchedulersTest extends LockscreenTestBase {

    /** WorkManager runs work only in the app's own process; Robolectric's process has another name. */
    @Before
    public void appProcess() {
        ShadowApplication.setProcessName(app.getApplicationInfo().processName);
    }

    @Test
    public void lockerServiceSchedulesConfigsRestartAndCampaignPulls() throws Exception {
        deviceInit();
        BuzzScreen.getInstance().getPreferenceStore().putBoolean(PrefKey.ENABLED, true);
        BuzzLocker.getInstance().start();
        shadowOf(app).clearStartedServices();
        Robolectric.buildService(LockerService.class).create().startCommand(0, 1);
        waitUntil("configs stored", () -> "standin-youtube-key".equals(
                BuzzLocker.getInstance().getLockScreenProvider().getConfigPreferenceStore().getYoutubeKey()));
        waitUntil("the restart worker starts the locker service", () -> {
            Intent started = shadowOf(app).peekNextStartedService();
            return started != null && started.getComponent().getClassName().equals(LockerService.class.getName());
        });

        // With the screen off the pool pulls campaigns again each request period (settings.request_period).
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).turnScreenOn(false);
        waitUntil("campaigns pulled again", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1800));
            return LockscreenStandIn.record().stream().filter(line -> line.startsWith("POST allocation/")).count() > 1;
        });
    }
}
