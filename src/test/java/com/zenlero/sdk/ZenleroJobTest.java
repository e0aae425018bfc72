package com.zenlero.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.smallsdks.SmallSdksStandIn;
import standin.smallsdks.Wait;

/** Zenlero video ad: the VAST ad from the stand-in is checked, its creative fetched, played and reported. */
@RunWith(RobolectricTestRunner.class)
public class ZenleroJobTest {
    private final List<ZenleroResult> results = new ArrayList<>();

    @Before
    public void setUp() {
        SmallSdksStandIn.start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
    }

    private static SurfaceView findSurface(View view) {
        if (view instanceof SurfaceView) return (SurfaceView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SurfaceView found = findSurface(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void videoAdLoadsPlaysAndReportsSuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZenleroSDK.init(host, "notitome", "video_slot", null);
        ZenleroSDK.setZenleroListener(results::add);
        ZenleroSDK.onResume(host);

        // first start: the VAST ad is there but its creative is not yet on the device
        ZenleroSDK.zenleroStart();
        Wait.until(() -> !results.isEmpty());
        assertEquals(ZenleroResult.NOAD, results.remove(0));
        assertNotNull(Wait.recorded("/zenlero/cgi-bin/adserver.fcgi/notitome/video_slot"));
        File creative = new File(app.getFilesDir(), "zenlero/media/creative.mp4");
        Wait.until(creative::exists);

        // second start: the ad is ready and ZenleroActivity plays it
        ZenleroSDK.zenleroStart();
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ZenleroActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ZenleroActivity> ad = Robolectric.buildActivity(ZenleroActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SurfaceView surface = findSurface(ad.get().getWindow().getDecorView());
        assertNotNull(surface);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        Wait.until(() -> !results.isEmpty());
        assertEquals(ZenleroResult.SUCCESS, results.get(0));
        assertTrue(ad.get().isFinishing());
    }

    @Test
    public void emulatorCheckStaysInForce() throws Exception {
        List<Boolean> found = new ArrayList<>();
        com.zenlero.sdk.check.EmulatorDetector.with(RuntimeEnvironment.getApplication()).detect(found::add);
        Wait.until(() -> !found.isEmpty());
        assertFalse(found.remove(0));

        org.robolectric.shadows.ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
        com.zenlero.sdk.check.EmulatorDetector.with(RuntimeEnvironment.getApplication()).detect(found::add);
        Wait.until(() -> !found.isEmpty());
        assertTrue(found.get(0));
    }
}
