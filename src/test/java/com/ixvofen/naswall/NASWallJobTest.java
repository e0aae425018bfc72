package com.ixvofen.naswall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.smallsdks.SmallSdksStandIn;
import standin.smallsdks.Wait;

/** NAS Wall: the app's init and open with the user key show the user's wall; an ad is joined. */
@RunWith(RobolectricTestRunner.class)
public class NASWallJobTest {
    private Activity activity;

    @Before
    public void setUp() {
        SmallSdksStandIn.start();
        // a device has its ANDROID_ID
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "3f1c9a27b5e04d11");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void opensWithUserKeyAndJoinsAnAd() throws Exception {
        NASWall.init(activity, false);
        NASWall.open(activity, "user-77");
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String init = Wait.recorded("/naswall/ow/init_10.asp");
        assertNotNull(init);
        assertTrue(init, init.contains("uid=user-77"));
        assertTrue(init, init.contains("ap=YOUR_NASWALL_APP_KEY"));

        AlertDialog wall = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadow = shadowOf(wall);
        assertEquals(2, shadow.getItems().length);
        assertEquals("Join Example Club (+150P)", shadow.getItems()[1].toString());

        shadow.clickOnItem(1);
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String join = Wait.recorded("/naswall/join");
        assertNotNull(join);
        assertTrue(join, join.contains("a=nas-502") && join.contains("uid=user-77"));
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, landing.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.shop", landing.getDataString());
    }

    @Test
    public void unreachableServerReportsInitRequestFailure() throws Exception {
        String host = System.getProperty("com.ixvofen.naswall.host");
        System.setProperty("com.ixvofen.naswall.host", "http://127.0.0.1:9/nas/");
        try {
            NASWall.open(activity, "user-77");
            Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("NAS Wall error -99904", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("com.ixvofen.naswall.host", host);
        }
    }
}
