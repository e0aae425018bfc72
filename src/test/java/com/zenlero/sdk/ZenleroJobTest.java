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

import standin.StandInServer;
import standin.smallsdks.SmallSdksStandIn;
import standin.smallsdks.Wait;

/** Zenlero video ad: the VAST ad from the stand-in is checked, its creative fetched, played and reported. */
@RunWith(RobolectricTestRunner.class)
public class ZenleroJobTest {
    private final List<ZenleroResult> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SmallSdksStandIn.start();
        // each test is a fresh app process: the SDK's singletons hold the previous test's context
        setStatic(ZenleroSDK.class, "mClass");
        setStatic(ZenleroSDK.class, "mZenleroSDK");
        setStatic(ZenleroUtils.class, "mZenleroSDK");
        setStatic(com.zenlero.sdk.core.__zenlero_sdk.class, "sInstance");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
    }

    private static void setStatic(Class<?> type, String field) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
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

    /** Starts the SDK as the app does; returns the ad activity once the ad is ready (the first start of a
     *  new creative answers NOAD while the creative downloads). */
    private ActivityController<ZenleroActivity> startAd(String slot) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZenleroSDK.init(host, "notitome", slot, null);
        ZenleroSDK.setZenleroListener(results::add);
        ZenleroSDK.onResume(host);
        File creative = new File(app.getFilesDir(), "zenlero/media/creative.mp4");
        for (int attempt = 0; attempt < 2; attempt++) {
            ZenleroSDK.zenleroStart();
            Wait.until(() -> !results.isEmpty() || shadowOf(app).peekNextStartedActivity() != null);
            if (results.isEmpty()) break;
            assertEquals(ZenleroResult.NOAD, results.remove(0));
            Wait.until(creative::exists);
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ZenleroActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ZenleroActivity> ad = Robolectric.buildActivity(ZenleroActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SurfaceView surface = findSurface(ad.get().getWindow().getDecorView());
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        return ad;
    }

    @Test
    public void videoAdLoadsPlaysAndReportsSuccess() throws Exception {
        ActivityController<ZenleroActivity> ad = startAd("video_slot");
        assertNotNull(Wait.recorded("/zenlero/cgi-bin/adserver.fcgi/notitome/video_slot"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        Wait.until(() -> !results.isEmpty());
        assertEquals(ZenleroResult.SUCCESS, results.get(0));
        assertTrue(ad.get().isFinishing());
        ad.pause().stop().destroy();
    }

    @Test
    public void skippedAdReportsSkip() throws Exception {
        ActivityController<ZenleroActivity> ad = startAd("skip_slot");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // the skip button is the last of the player's skip images
        View skip = findSkip(ad.get().getWindow().getDecorView());
        assertNotNull(skip);
        skip.performClick();
        Wait.until(() -> !results.isEmpty());
        assertEquals(ZenleroResult.SKIP, results.get(0));
        ad.pause().stop().destroy();
    }

    private static View findSkip(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group.getChildCount() == 6 && group.getChildAt(5) instanceof android.widget.ImageView) {
                return group.getChildAt(5);
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findSkip(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void slotWithoutCampaignAnswersNoAd() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZenleroSDK.init(host, "notitome", "empty_slot", null);
        ZenleroSDK.setZenleroListener(results::add);
        ZenleroSDK.onResume(host);
        ZenleroSDK.zenleroStart();
        Wait.until(() -> !results.isEmpty());
        assertEquals(ZenleroResult.NOAD, results.get(0));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wrapperAdAnswersNoAd() throws Exception {
        String ads = System.getProperty("com.zenlero.sdk.ads.host");
        // an ad server whose answer is a wrapper ad pointing at another ad tag, which the SDK does not follow
        System.setProperty("com.zenlero.sdk.ads.host", StandInServer.start("zenlero-wrapper", exchange ->
                StandInServer.reply(exchange, 200, "application/xml", "<VAST version=\"3.0\"><Ad id=\"7009\"><Wrapper>"
                        + "<VASTAdTagURI>" + ads + "/cgi-bin/adserver.fcgi/notitome/video_slot</VASTAdTagURI>"
                        + "</Wrapper></Ad></VAST>")));
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ZenleroSDK.init(host, "notitome", "video_slot", null);
            ZenleroSDK.setZenleroListener(results::add);
            ZenleroSDK.onResume(host);
            ZenleroSDK.zenleroStart();
            Wait.until(() -> !results.isEmpty());
            assertEquals(ZenleroResult.NOAD, results.get(0));
        } finally {
            System.setProperty("com.zenlero.sdk.ads.host", ads);
        }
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
