package com.valmefen.notitome.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valmefen.notitome.AppScreens;
import com.valmefen.notitome.R;
import com.valmefen.notitome.ShadowAdvertisingId;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.ui.fragment.NotiFmManager;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.app.AppServer;

/**
 * The lock-screen opt-in from the alarm settings. A class of its own: the lock-screen SDK keeps
 * the context it was first started with, so it must be started in this test's application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdvertisingId.class)
public class LockScreenOptInJobTest {

    @Test
    public void theOptInOpensTheLockScreenAppsStorePageForTheMember() throws Exception {
        AppServer server = AppScreens.fresh();
        AppScreens.loggedIn(server, "tester");
        AvNotiToMe main = Robolectric.buildActivity(AvNotiToMe.class).setup().get();
        // The main screen hands the member to the lock-screen SDK once the member info has come.
        AppScreens.until(() -> NotiDataManager.getInstance().getTodayList() != null
                && "tester".equals(BuzzScreen.getInstance().getUserProfile().getUserId()));
        NotiFmManager.getInstance().move(main.getSupportFragmentManager(), NotiFmManager.FragmentsName.Setting);
        AppScreens.pass(300);

        main.findViewById(R.id.content_frame).findViewById(R.id.llBuzzAgree).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.valmefen.notitome.lock", store.getDataString());
    }
}
