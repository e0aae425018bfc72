package com.valmefen.notitome.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.valmefen.notitome.AppScreens;
import com.valmefen.notitome.R;
import com.valmefen.notitome.ShadowAdvertisingId;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.ui.fragment.NotiFmManager;
import com.valmefen.notitome.ui.fragment.NotiFmManager.FragmentsName;
import com.valmefen.notitome.ui.fragment.sidemenu.FragOneOnOneQna;
import com.valmefen.notitome.ui.fragment.sidemenu.FragQnaView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.app.AppServer;

/** Issue 13's side-menu jobs: each item opened from the drawer of the main screen, against the app server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdvertisingId.class)
public class SideMenuJobsTest {

    private AppServer server;
    private AvNotiToMe main;

    @Before
    public void setUp() throws Exception {
        server = AppScreens.fresh();
        AppScreens.loggedIn(server, "tester");
        main = Robolectric.buildActivity(AvNotiToMe.class).setup().get();
        AppScreens.until(() -> NotiDataManager.getInstance().getTodayList() != null);
        AppScreens.pass(300);
    }

    /** Opens the drawer, taps the item and lets the drawer close, as the menu waits for that before it moves. */
    private void menu(int item) throws Exception {
        androidx.drawerlayout.widget.DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.ib_noti_menu).performClick();
        slide(drawer);
        Thread.sleep(600); // the menu drops taps within 500 ms of the last one
        main.findViewById(item).performClick();
        slide(drawer);
        AppScreens.pass(300);
    }

    private static void slide(androidx.drawerlayout.widget.DrawerLayout drawer) {
        for (int frame = 0; frame < 60; frame++) {
            // Robolectric draws no frames; the drawer slides in computeScroll, once per frame.
            drawer.computeScroll();
            AppScreens.pass(16);
        }
    }

    private View content() {
        return main.findViewById(R.id.content_frame);
    }

    private String page() {
        return shadowOf((WebView) content().findViewById(R.id.common_webview)).getLastLoadedUrl();
    }

    /** Drags a wheel picker by the given number of rows (positive: down the list). */
    private static void drag(View wheel, int rows) {
        float row = 36 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 500 - rows * row - 1, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 500 - rows * row - 1, 0));
    }

    @Test
    public void theProfileShowsTheMemberAndTheChosenCityIsSaved() throws Exception {
        menu(R.id.slide_login_btn);
        assertEquals(FragmentsName.Profile, NotiFmManager.getInstance().getCurrnetFragmentName());
        AppScreens.until(() -> AppScreens.texts(content()).contains("홍길동"));

        content().findViewById(R.id.tvResidence).performClick();
        AppScreens.untilStarted(main);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AvSelectCity.class.getName(), asked.intent.getComponent().getClassName());
        ActivityController<AvSelectCity> city = Robolectric.buildActivity(AvSelectCity.class, asked.intent).setup();
        drag(city.get().findViewById(R.id.wvSubCity), 1);
        city.get().findViewById(R.id.llCitySetting).performClick();
        AppScreens.until(() -> city.get().isFinishing());
        shadowOf(main).receiveResult(asked.intent, shadowOf(city.get()).getResultCode(), shadowOf(city.get()).getResultIntent());

        assertEquals("1102", server.member("tester").get("loc_code2").getAsString());
        assertTrue(AppScreens.texts(content()).contains("서울 마포구"));
    }
}
