package com.valmefen.notitome.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** Jobs on the main tabs, against the app server's stand-in. */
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
        PullToRefreshListView list = (PullToRefreshListView) AppScreens.shown(main.get().findViewById(R.id.content_frame), R.id.list_view);
        drag(list, 20, 320);
        AppScreens.until(() -> server.count("advertise/REDIS_TODAY_LIST") > loads);
        AppScreens.until(() -> !list.isRefreshing());
    }


    /** A finger drag on the view from one height to another, a few pixels a frame. */
    private static void drag(View view, int fromY, int toY) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 75; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 16 * i, android.view.MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 75, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 16 * 76, android.view.MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Opens the first ad of the Today list: the list's row as a user taps it. */
    private View detail(ActivityController<AvNotiToMe> main) throws Exception {
        View content = main.get().findViewById(R.id.content_frame);
        AppScreens.shown(content, R.id.fullItemLayout).performClick();
        AppScreens.until(() -> NotiFmManager.getInstance().getCurrnetFragmentName() == NotiFmManager.FragmentsName.MainTodayDetail
                && AppScreens.shown(content, R.id.btn_ad_join) != null);
        return content;
    }

    /** Clicks once the screens' half-second guard against double taps has passed. */
    private static void tap(View content, int id) throws Exception {
        long after = System.currentTimeMillis() + 600;
        AppScreens.until(() -> System.currentTimeMillis() > after);
        AppScreens.shown(content, id).performClick();
    }

    @Test
    public void joiningAnAdThenSavingItPaysTheRewardIntoThePoints() throws Exception {
        ActivityController<AvNotiToMe> main = main(new Intent());
        View content = detail(main);
        tap(content, R.id.btn_ad_join);
        AppScreens.until(() -> server.count("advertise/REQUEST_JOIN_AD") == 1);
        assertEquals("7001", server.last("advertise/REQUEST_JOIN_AD").get("AD_SEQ"));
        AppScreens.until(() -> org.robolectric.Shadows.shadowOf(main.get()).peekNextStartedActivity() != null);
        assertEquals("https://m.cafe.example/event", org.robolectric.Shadows.shadowOf(main.get()).getNextStartedActivity().getDataString());
        tap(content, R.id.btn_ad_save);
        AppScreens.until(() -> NotiDataManager.getInstance().getTodayList().NOTI_POINT == 1550);
        assertEquals(1550, server.member("tester").get("point").getAsInt());
    }

    @Test
    public void savingAnAdWithoutALandingPaysTheRewardWithoutAJoin() throws Exception {
        ActivityController<AvNotiToMe> main = main(new Intent());
        View content = main.get().findViewById(R.id.content_frame);
        PullToRefreshListView list = (PullToRefreshListView) AppScreens.shown(content, R.id.list_view);
        drag(list, list.getHeight() - 10, 10);
        AppScreens.pass(1000);
        android.widget.ListView rows = list.getRefreshableView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppScreens.texts(rows.getChildAt(i)).contains("생수 묶음 특가")) {
                rows.getChildAt(i).findViewById(R.id.fullItemLayout).performClick();
            }
        }
        AppScreens.until(() -> AppScreens.shown(content, R.id.btn_ad_save) != null && AppScreens.shown(content, R.id.btn_ad_join) == null);
        tap(content, R.id.btn_ad_save);
        AppScreens.until(() -> NotiDataManager.getInstance().getTodayList().NOTI_POINT == 1530);
        assertEquals("7002", server.last("advertise/REQ_SUPPLY_REWARD").get("AD_SEQ"));
        assertEquals(1530, server.member("tester").get("point").getAsInt());
    }

    @Test
    public void theAdDetailWishesPagesAndShares() throws Exception {
        ActivityController<AvNotiToMe> main = main(new Intent());
        View content = detail(main);
        AppScreens.shown(content, R.id.ib_detail_wish).performClick();
        AppScreens.until(() -> server.count("member/SET_MEMBER_ZZIM") == 1);
        AppScreens.until(() -> "Y".equals(NotiDataManager.getInstance().getTodayList().DATA.get(0).ZZIM_INFO.MY_ZZIM));
        assertEquals("13", NotiDataManager.getInstance().getTodayList().DATA.get(0).ZZIM_INFO.CNT);
        assertEquals("찜 리스트에\n저장 되었습니다.", ((android.widget.TextView) main.get().findViewById(R.id.wish_text)).getText().toString());

        androidx.viewpager.widget.ViewPager pager = main.get().findViewById(R.id.ad_detail_pager);
        pager.setCurrentItem(1, true);
        AppScreens.until(() -> {
            AppScreens.pass(50);
            pager.computeScroll(); // a frame drawn: the pager's scroll settles
            return server.count("advertise/CHK_AD_INFO") >= 1;
        });
        assertEquals("7002", server.last("advertise/CHK_AD_INFO").get("AD_SEQ"));

        AppScreens.shown(pager.getChildAt(pager.getChildCount() - 1), R.id.ib_detail_share).performClick();
        AppScreens.pass(200);
        androidx.fragment.app.DialogFragment share = AppScreens.dialog(main.get(), "Share_popup");
        share.getDialog().findViewById(R.id.share_kakaostory).performClick();
        Intent kakao = org.robolectric.Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(com.kakao.api.ShareKaKaOActivity.class.getName(), kakao.getComponent().getClassName());
    }


    @Test
    public void theTodayTabsShowTheirListsAndTheBannerOpensItsLink() throws Exception {
        ActivityController<AvNotiToMe> main = main(new Intent());
        View content = main.get().findViewById(R.id.content_frame);
        AppScreens.shown(content, R.id.main_banner_image).performClick();
        assertEquals("avnotitome://shop", org.robolectric.Shadows.shadowOf(main.get()).getNextStartedActivity().getDataString());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.get().findViewById(R.id.main_tabs)).getChildAt(0);
        androidx.viewpager.widget.ViewPager pager = main.get().findViewById(R.id.pager_view);
        tabs.getChildAt(3).performClick();
        AppScreens.until(() -> {
            AppScreens.pass(50);
            return AppScreens.texts(pager).contains("겨울 이벤트");
        });
        tabs.getChildAt(4).performClick();
        AppScreens.until(() -> {
            AppScreens.pass(50);
            return AppScreens.texts(pager).contains("12월 20일 새벽 점검");
        });
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void aWebImpressionAdFetchesItsImageWhenItsPageLoads() throws Exception {
        ActivityController<AvNotiToMe> main = main(new Intent());
        androidx.viewpager.widget.ViewPager pager = main.get().findViewById(R.id.pager_view);
        ((ViewGroup) ((ViewGroup) main.get().findViewById(R.id.main_tabs)).getChildAt(0)).getChildAt(3).performClick();
        AppScreens.until(() -> {
            AppScreens.pass(50);
            return AppScreens.shown(pager, R.id.wb_ad_view) != null;
        });
        android.webkit.WebView web = (android.webkit.WebView) AppScreens.shown(pager, R.id.wb_ad_view);
        org.robolectric.shadows.ShadowWebView page = org.robolectric.Shadows.shadowOf(web);
        assertEquals(com.valmefen.notitome.network.NetworkConfig.WEBIMP_URL, page.getLastLoadedUrl());
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        AppScreens.until(() -> server.count("advertise/GET_AD_WEBIMP") == 1);
        assertEquals("501", server.last("advertise/GET_AD_WEBIMP").get("AS_SEQ"));
        AppScreens.until(() -> page.getLastLoadedUrl().contains("webimp501.png"));
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:"));
    }

    @Test
    public void aLinkToAnotherSiteInTheSsendealTabOpensInTheBrowser() throws Exception {
        ActivityController<AvNotiToMe> main = main(new Intent());
        androidx.viewpager.widget.ViewPager pager = main.get().findViewById(R.id.pager_view);
        ((ViewGroup) ((ViewGroup) main.get().findViewById(R.id.main_tabs)).getChildAt(0)).getChildAt(1).performClick();
        AppScreens.until(() -> {
            AppScreens.pass(50);
            return AppScreens.shown(pager, R.id.common_webview) != null;
        });
        android.webkit.WebView web = (android.webkit.WebView) AppScreens.shown(pager, R.id.common_webview);
        org.robolectric.shadows.ShadowWebView page = org.robolectric.Shadows.shadowOf(web);
        assertEquals("https://m.shop.example/ssendeal/main.php", page.getLastLoadedUrl());
        assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(web, "https://m.shop.example/ssendeal/view.php?no=3"));
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "https://www.news.example/article/1"));
        Intent out = org.robolectric.Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://www.news.example/article/1", out.getDataString());
    }

    @Test
    public void pullingTheEventListDownHidesTheEventTabsRefreshIcon() throws Exception {
        ActivityController<AvNotiToMe> main = main(new Intent());
        ViewGroup pager = main.get().findViewById(R.id.pager_view);
        ((ViewGroup) ((ViewGroup) main.get().findViewById(R.id.main_tabs)).getChildAt(0)).getChildAt(3).performClick();
        AppScreens.until(() -> {
            AppScreens.pass(50);
            return AppScreens.texts(pager).contains("겨울 이벤트");
        });
        View events = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (AppScreens.texts(pager.getChildAt(i)).contains("겨울 이벤트")) {
                events = pager.getChildAt(i);
            }
        }
        PullToRefreshListView list = events.findViewById(R.id.list_view);
        View icon = events.findViewById(R.id.refresh_view);
        int loads = server.count("advertise/REDIS_TODAY_LIST");
        drag(list, 20, 320);
        AppScreens.until(() -> server.count("advertise/REDIS_TODAY_LIST") > loads);
        AppScreens.until(() -> !list.isRefreshing());
        assertEquals("1", server.last("advertise/REDIS_TODAY_LIST").get("section_no"));
        assertEquals(View.INVISIBLE, icon.getVisibility());
    }
}
