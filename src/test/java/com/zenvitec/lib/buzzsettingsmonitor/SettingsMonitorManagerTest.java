package com.zenvitec.lib.buzzsettingsmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/** Settings monitor: after the overlay settings screen opens, the app comes back once the permission is granted. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMonitorManagerTest {

    @Test
    public void returnsToTheAppOnceOverlayIsAllowed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowSettings.setCanDrawOverlays(false);

        new SettingsMonitorManager().openSettingsActivity(new OverlaySettingsMonitor(activity, Activity.class, 7), activity,
                new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadow.getNextStartedActivity().getAction());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadow.getNextStartedActivity());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent back = shadow.getNextStartedActivity();
        assertTrue(back.getBooleanExtra(SettingsMonitor.KEY_SETTINGS_RESULT, false));
        assertEquals(7, back.getIntExtra(SettingsMonitor.KEY_SETTINGS_REQUEST_CODE, 0));
    }
}
