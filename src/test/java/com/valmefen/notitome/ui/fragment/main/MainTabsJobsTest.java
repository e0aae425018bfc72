package com.valmefen.notitome.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valmefen.notitome.AppScreens;
import com.valmefen.notitome.R;
import com.valmefen.notitome.ShadowAdvertisingId;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.ui.activity.AvNotiToMe;
import com.valmefen.notitome.ui.fragment.NotiFmManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.app.AppServer;

/** Issue 12's jobs on the main tabs, against the app server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdvertisingId.class)
public class MainTabsJobsTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppScreens.fresh();
        AppScreens.loggedIn(server, "tester");
    }

    private ActivityController<AvNotiToMe> main(Intent intent) throws Exception {
        ActivityController<AvNotiToMe> main = Robolectric.buildActivity(AvNotiToMe.class, intent).setup();
        AppScreens.until(() -> NotiDataManager.getInstance().getTodayList() != null);
        AppScreens.pass(300);
        return main;
    }

    private static View first(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aDeepLinkOpensTheAdDetail() throws Exception {
        ActivityController<AvNotiToMe> main = main(new Intent(Intent.ACTION_VIEW, Uri.parse("avnotitome://ad?seq=7002")));
        AppScreens.until(() -> server.count("advertise/GET_SINGLE_ADINFO") == 1);
        AppScreens.pass(500);
        assertEquals("7002", server.last("advertise/GET_SINGLE_ADINFO").get("adseq"));
        assertEquals(NotiFmManager.FragmentsName.MainTodayDetail, NotiFmManager.getInstance().getCurrnetFragmentName());
        assertTrue(AppScreens.texts(main.get().findViewById(R.id.content_frame)).contains("2L 12병 9,900원"));
    }

    @Test
    public void pullingTheTodayListDownLoadsItAgain() throws Exception {
        ActivityController<AvNotiToMe> main = main(new Intent());
        int loads = server.count("advertise/REDIS_TODAY_LIST");
        PullToRefreshListView list = (PullToRefreshListView) first(main.get().findViewById(R.id.content_frame), R.id.list_view);
        list.setRefreshing();
        AppScreens.until(() -> server.count("advertise/REDIS_TODAY_LIST") > loads);
        AppScreens.until(() -> !list.isRefreshing());
    }

}
