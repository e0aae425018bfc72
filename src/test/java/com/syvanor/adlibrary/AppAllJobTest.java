package com.syvanor.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.smallsdks.SmallSdksStandIn;
import standin.smallsdks.Wait;

/** AppAll offerwall: init with key and user, show opens the offerwall page; joining an ad reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class AppAllJobTest {

    public static class HostActivity extends Activity implements AppAllOfferwallSDK.AppAllOfferwallSDKListener {
        final List<Integer> codes = new ArrayList<>();

        @Override
        public void AppAllOfferwallSDKCallback(int errCode) {
            codes.add(errCode);
        }
    }

    private HostActivity host;

    @Before
    public void setUp() {
        SmallSdksStandIn.start();
        // a device has its ANDROID_ID
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "3f1c9a27b5e04d11");
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @Test
    public void initsShowsAndJoins() throws Exception {
        AppAllOfferwallSDK.getInstance().initOfferWall(host, "offer-key-1", "user-77");
        assertTrue(AppAllOfferwallSDK.getInstance().showAppAllOfferwall(host));
        assertEquals(Integer.valueOf(0), host.codes.get(0));

        Intent intent = shadowOf(host).getNextStartedActivity();
        AppAllOfferwallActivity wall = Robolectric.buildActivity(AppAllOfferwallActivity.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(System.getProperty("com.syvanor.adlibrary.host") + "OfferApp?offer_key=offer-key-1&user_id=user-77",
                shadowOf(page).getLastLoadedUrl());

        // the offerwall page calls joinAd when the user picks an ad
        Object bridge = shadowOf(page).getJavascriptInterface("AppAllOfferwall");
        bridge.getClass().getMethod("joinAd", String.class, String.class, String.class, String.class, String.class)
                .invoke(bridge, "4", "aa-11", "", "user-77", "");
        Wait.until(() -> shadowOf(wall).peekNextStartedActivity() != null);
        String join = Wait.recorded("/appall/OfferAppApi/join_v2");
        assertNotNull(join);
        assertTrue(join, join.contains("ad_key=aa-11") && join.contains("ap_key=offer-key-1"));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.quiz",
                shadowOf(wall).getNextStartedActivity().getDataString());
    }

    @Test
    public void missingKeyOrUserIsRefused() {
        AppAllOfferwallSDK.getInstance().initOfferWall(host, "", "user-77");
        assertFalse(AppAllOfferwallSDK.getInstance().showAppAllOfferwall(host));
        AppAllOfferwallSDK.getInstance().initOfferWall(host, "offer-key-1", " ");
        assertFalse(AppAllOfferwallSDK.getInstance().showAppAllOfferwall(host));
        assertEquals(List.of(-2, -1), host.codes);
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
