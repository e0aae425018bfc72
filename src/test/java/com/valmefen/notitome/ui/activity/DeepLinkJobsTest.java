package com.valmefen.notitome.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.valmefen.notitome.AppScreens;
import com.valmefen.notitome.R;
import com.valmefen.notitome.ShadowAdvertisingId;
import com.valmefen.notitome.manager.AppInfoPrefManager;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.ui.fragment.NotiFmManager;
import com.valmefen.notitome.ui.fragment.NotiFmManager.FragmentsName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import standin.app.AppServer;

/** Deep links avnotitome://host (and the intro's interparknotitome:// links), against the app server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdvertisingId.class)
public class DeepLinkJobsTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppScreens.fresh();
    }

    private static Intent link(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    private static ActivityController<AvNotiToMe> main(Intent intent) throws Exception {
        ActivityController<AvNotiToMe> main = Robolectric.buildActivity(AvNotiToMe.class, intent).setup();
        AppScreens.until(() -> NotiDataManager.getInstance().getTodayList() != null);
        AppScreens.pass(300);
        return main;
    }

    private static FragmentsName shown() {
        return NotiFmManager.getInstance().getCurrnetFragmentName();
    }

    @Test
    public void theIntrosLinkAndEachOpenHostOpenTheirScreen() throws Exception {
        AppInfoPrefManager.getInstance(RuntimeEnvironment.getApplication()).setIsVisibleIntro(true);
        ActivityController<AvIntro> intro = Robolectric.buildActivity(AvIntro.class, link("interparknotitome://notice")).setup();
        AppScreens.allowPermissions(intro.get());
        AppScreens.untilStarted(intro.get());
        ActivityController<AvNotiToMe> main = AppScreens.follow(intro.get());
        AppScreens.pass(300);
        assertEquals(FragmentsName.Notice, shown());

        String[][] hosts = {{"shop", "MainShop"}, {"main", "MainToday"}, {"notice", "Notice"}, {"ad", "MainToday"},
                {"shop", "MainShop"}, {"kakaostory", "MainToday"}, {"notice", "Notice"}, {"kakaolink", "MainToday"},
                {"notice", "Notice"}, {"fashion", "MainToday"}, {"shop", "MainShop"}, {"ssendeal", "MainToday"}};
        for (String[] host : hosts) {
            main.newIntent(link("avnotitome://" + host[0]));
            AppScreens.pass(300);
            assertEquals(host[0], FragmentsName.valueOf(host[1]), shown());
        }
    }

    @Test
    public void eachMembersLinkLogsInFirstThenOpensItsScreen() throws Exception {
        ActivityController<AvNotiToMe> main = main(new Intent());
        String[][] hosts = {{"point", "Point"}, {"newrecommend", "NewRecommend"}, {"notialba", "Enliple"},
                {"notirecommend", "Notirecommend"}, {"setting", "Setting"}};
        for (String[] host : hosts) {
            main.newIntent(link("avnotitome://" + host[0]));
            AppScreens.pass(300);
            ShadowActivity.IntentForResult asked = shadowOf(main.get()).getNextStartedActivityForResult();
            assertEquals(host[0], AvLogin.class.getName(), asked.intent.getComponent().getClassName());
            ActivityController<AvLogin> login = Robolectric.buildActivity(AvLogin.class, asked.intent).setup();
            ((EditText) login.get().findViewById(R.id.etId)).setText("tester");
            ((EditText) login.get().findViewById(R.id.etPw)).setText("pass1234");
            login.get().findViewById(R.id.btn_login).performClick();
            AppScreens.until(() -> login.get().isFinishing());
            shadowOf(main.get()).receiveResult(asked.intent, shadowOf(login.get()).getResultCode(), shadowOf(login.get()).getResultIntent());
            AppScreens.pass(300);
            assertEquals(host[0], FragmentsName.valueOf(host[1]), shown());

            LoginPrefManager.getInstance(main.get()).setUserKey("");
        }
        assertEquals(hosts.length, server.count("LOGIN"));
    }

    @Test
    public void aLinkWhoseLoginIsCancelledFallsBackToTodayAndIsNotFollowedAgain() throws Exception {
        ActivityController<AvNotiToMe> main = Robolectric.buildActivity(AvNotiToMe.class, link("avnotitome://setting")).setup();
        AppScreens.pass(300);
        ShadowActivity.IntentForResult asked = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(AvLogin.class.getName(), asked.intent.getComponent().getClassName());
        shadowOf(main.get()).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        main.pause().resume();
        AppScreens.pass(300);
        assertEquals(FragmentsName.MainToday, shown());
        assertEquals(null, shadowOf(main.get()).getNextStartedActivityForResult());
    }
}
