package com.valmefen.notitome.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.app.AppServer;

/** Side-menu jobs: each item opened from the drawer of the main screen, against the app server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdvertisingId.class)
public class SideMenuJobsTest {

    private AppServer server;
    private AvNotiToMe main;
    private ActivityController<AvNotiToMe> mainScreen;

    @Before
    public void setUp() throws Exception {
        server = AppScreens.fresh();
        AppScreens.loggedIn(server, "tester");
        mainScreen = Robolectric.buildActivity(AvNotiToMe.class).setup();
        main = mainScreen.get();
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
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 500 - rows * (row + 1), 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 500 - rows * (row + 1), 0));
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

    @Test
    public void theCityChoiceOpenedAgainListsEachCityOnce() throws Exception {
        menu(R.id.slide_login_btn);
        AppScreens.until(() -> AppScreens.texts(content()).contains("홍길동"));
        content().findViewById(R.id.tvResidence).performClick();
        AppScreens.untilStarted(main);
        int cities = ((java.util.List<?>) shadowOf(main).getNextStartedActivityForResult().intent.getSerializableExtra("cityNameMap")).size();
        shadowOf(main).clearNextStartedActivities();
        Thread.sleep(600); // the screen drops taps within 500 ms of the last one
        content().findViewById(R.id.tvResidence).performClick();
        AppScreens.untilStarted(main);
        Intent again = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(cities, ((java.util.List<?>) again.getSerializableExtra("cityNameMap")).size());
    }

    @Test
    public void theWishListShowsTheWishesAndDeletesTheCheckedOne() throws Exception {
        server.member("tester").add("wishes", new com.google.gson.JsonArray());
        server.member("tester").getAsJsonArray("wishes").add("7001");
        server.member("tester").getAsJsonArray("wishes").add("7002");
        menu(R.id.slide_wish_btn);
        assertEquals(FragmentsName.Wish, NotiFmManager.getInstance().getCurrnetFragmentName());
        AppScreens.until(() -> AppScreens.texts(content()).contains("생수 묶음 특가"));
        assertTrue(AppScreens.texts(content()).contains("아메리카노 1+1"));

        content().findViewById(R.id.btnEdit).performClick();
        AppScreens.pass(100);
        ListView list = content().findViewById(R.id.ListView);
        list.getChildAt(0).findViewById(R.id.ivCheck).performClick();
        Thread.sleep(600);
        content().findViewById(R.id.btnEdit).performClick();
        AppScreens.until(() -> server.count("member/SET_MEMBER_ZZIM") == 1);
        assertEquals("D", server.last("member/SET_MEMBER_ZZIM").get("SET_FLAG"));
        AppScreens.until(() -> !AppScreens.texts(content()).contains("아메리카노 1+1"));
        assertEquals("[\"7002\"]", server.member("tester").getAsJsonArray("wishes").toString());
    }

    @Test
    public void aFirstPageWishCheckedAfterTheSecondPageLoadedIsDeleted() throws Exception {
        com.google.gson.JsonArray wishes = new com.google.gson.JsonArray();
        for (int i = 0; i < 55; i++) { // two pages of wishes
            com.google.gson.JsonObject ad = server.ads().get(0).getAsJsonObject().deepCopy();
            ad.addProperty("AD_SEQ", String.valueOf(9000 + i));
            server.ads().add(ad);
            wishes.add(String.valueOf(9000 + i));
        }
        server.member("tester").add("wishes", wishes);
        menu(R.id.slide_wish_btn);
        ListView list = content().findViewById(R.id.ListView);
        AppScreens.until(() -> list.getCount() == 50);
        list.setSelection(49); // the last row asks for the next page
        AppScreens.until(() -> list.getCount() == 55);
        list.setSelection(0);
        AppScreens.pass(100);

        content().findViewById(R.id.btnEdit).performClick();
        AppScreens.pass(100);
        list.getChildAt(0).findViewById(R.id.ivCheck).performClick();
        Thread.sleep(600);
        int gets = server.count("member/GET_ZZIM_LIST");
        content().findViewById(R.id.btnEdit).performClick();
        AppScreens.until(() -> server.count("member/SET_MEMBER_ZZIM") == 1);
        assertEquals("9000", server.last("member/SET_MEMBER_ZZIM").get("AD_SEQ"));
        AppScreens.until(() -> server.count("member/GET_ZZIM_LIST") > gets && list.getCount() != 55);
        assertEquals(50, list.getCount());
        assertEquals("9001", ((com.valmefen.notitome.network.jsonbean.today.TodayAdItemZZim) list.getItemAtPosition(0)).AD_SEQ);
    }

    @Test
    public void aWishDeleteAnsweredAfterTheUserLeftTheAppIsKeptWithoutACrash() throws Exception {
        server.member("tester").add("wishes", new com.google.gson.JsonArray());
        server.member("tester").getAsJsonArray("wishes").add("7001");
        menu(R.id.slide_wish_btn);
        AppScreens.until(() -> AppScreens.texts(content()).contains("아메리카노 1+1"));
        content().findViewById(R.id.btnEdit).performClick();
        AppScreens.pass(100);
        ((ListView) content().findViewById(R.id.ListView)).getChildAt(0).findViewById(R.id.ivCheck).performClick();
        Thread.sleep(600);
        synchronized (server) { // the answer comes only after the user has left
            content().findViewById(R.id.btnEdit).performClick();
            mainScreen.pause().stop().destroy();
        }
        AppScreens.until(() -> server.count("member/SET_MEMBER_ZZIM") == 1);
        AppScreens.pass(300);
        assertEquals(0, server.member("tester").getAsJsonArray("wishes").size());
    }

    @Test
    public void thePointHistoryShowsTheSavedAndTheUsedPoints() throws Exception {
        menu(R.id.slide_point_btn);
        assertEquals(FragmentsName.Point, NotiFmManager.getInstance().getCurrnetFragmentName());
        AppScreens.until(() -> AppScreens.texts(content()).contains("가입 축하 적립"));
        assertTrue(AppScreens.texts(content()).contains("1,500"));

        content().findViewById(R.id.btnUseMoney).performClick();
        AppScreens.until(() -> "U".equals(server.last("member/NOTI_POINT_HISTORY").get("P_TYPE")));
        AppScreens.until(() -> AppScreens.texts(content()).contains(main.getString(R.string.use_point_empty)));
    }

    @Test
    public void theNoticeRecommendAndNotiRecommendPagesLoadForTheMember() throws Exception {
        menu(R.id.slide_notice_btn);
        assertEquals(FragmentsName.Notice, NotiFmManager.getInstance().getCurrnetFragmentName());
        assertEquals(NetworkConfig.NOTICE_URL, page());
        assertFalse(content().findViewById(R.id.top_view).isShown()); // the main screen's top bar is the page's one

        menu(R.id.slide_recommend_btn);
        assertEquals(FragmentsName.NewRecommend, NotiFmManager.getInstance().getCurrnetFragmentName());
        assertTrue(page(), page().startsWith(NetworkConfig.RECOMMEND_URL + "?userid=tester&userkey="));
        WebView recommend = content().findViewById(R.id.common_webview);
        assertTrue(shadowOf(recommend).getWebViewClient().shouldOverrideUrlLoading(recommend, NetworkConfig.RECOMMEND_INFO_URL));
        AppScreens.pass(300);
        assertEquals(FragmentsName.RecommendInfo, NotiFmManager.getInstance().getCurrnetFragmentName());
        assertEquals(NetworkConfig.RECOMMEND_INFO_URL, page());
        main.onBackPressed();
        AppScreens.pass(300);
        assertEquals(FragmentsName.NewRecommend, NotiFmManager.getInstance().getCurrnetFragmentName());

        menu(R.id.menu_notirecommend_btn);
        assertEquals(FragmentsName.Notirecommend, NotiFmManager.getInstance().getCurrnetFragmentName());
        String key = com.valmefen.notitome.manager.LoginPrefManager.getInstance(main).getUserKey();
        assertEquals(NetworkConfig.NOTIRECOMMEND_URL + "?memNo=" + key, page());
        WebView notirecommend = content().findViewById(R.id.common_webview);
        shadowOf(notirecommend).getWebViewClient().onPageFinished(notirecommend, page());
        assertFalse(content().findViewById(R.id.progressBar).isShown());
        AppScreens.keepsOwnLinks(main, notirecommend, page()); // another site opens in the browser
    }

    @Test
    public void theOneOnOneQnaShowsTheMembersQuestionsAndOpensOne() throws Exception {
        menu(R.id.slide_qna_btn);
        AppScreens.untilStarted(main);
        ActivityController<Activity> qna = AppScreens.follow(main);
        assertEquals(FragOneOnOneQna.class, qna.get().getClass());
        WebView web = qna.get().findViewById(R.id.common_webview);
        String key = com.valmefen.notitome.manager.LoginPrefManager.getInstance(main).getUserKey();
        assertEquals(NetworkConfig.QNA_NOTI_URL + "?memno=" + key, shadowOf(web).getLastLoadedUrl());
        View bar = qna.get().findViewById(R.id.top_view); // the title bar, laid out first (Robolectric gives the WebView itself no frame)
        assertTrue(bar.getHeight() > 0 && bar.getTop() == 0);

        new MyJavaScriptInterface(qna.get(), web).QnaView("12");
        Intent view = shadowOf(qna.get()).getNextStartedActivity();
        assertEquals(FragQnaView.class.getName(), view.getComponent().getClassName());
        assertEquals("12", view.getStringExtra("idx"));
    }

    @Test
    public void theQnaPagesKeepTheirOwnLinksAndOpenOthersInTheBrowser() throws Exception {
        menu(R.id.slide_qna_btn);
        AppScreens.untilStarted(main);
        Activity qna = AppScreens.follow(main).get();
        new MyJavaScriptInterface(qna, qna.findViewById(R.id.common_webview)).QnaView("12");
        Activity view = AppScreens.follow(qna).get();
        AppScreens.keepsOwnLinks(qna, qna.findViewById(R.id.common_webview), NetworkConfig.QNA_NOTI_URL + "?idx=12");
        AppScreens.keepsOwnLinks(view, view.findViewById(R.id.common_webview), NetworkConfig.QNA_NOTI_URL + "?idx=12");
    }

    @Test
    public void theAlarmSettingsSetTheCountTheTimeRangeAndASellersNotices() throws Exception {
        com.valmefen.notitome.manager.AppInfoPrefManager.getInstance(main).setIsPushSevice(true);
        menu(R.id.slide_setting_btn);
        assertEquals(FragmentsName.Setting, NotiFmManager.getInstance().getCurrnetFragmentName());
        AppScreens.until(() -> AppScreens.texts(content()).contains("노티카페"));
        String count = main.getString(R.string.alram_count);
        assertTrue(AppScreens.texts(content()).contains("10" + count));

        Thread.sleep(600);
        content().findViewById(R.id.llMaxAlram).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<AvAlramCount> counter = Robolectric.buildActivity(AvAlramCount.class, asked.intent).setup();
        counter.get().findViewById(R.id.btnMinus).performClick();
        counter.get().findViewById(R.id.btnSetting).performClick();
        AppScreens.until(() -> counter.get().isFinishing());
        shadowOf(main).receiveResult(asked.intent, shadowOf(counter.get()).getResultCode(), shadowOf(counter.get()).getResultIntent());
        assertEquals("9", server.member("tester").get("noti_max").getAsString());
        assertTrue(AppScreens.texts(content()).contains("9" + count));

        Thread.sleep(600);
        content().findViewById(R.id.llPushTime).performClick();
        asked = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<AvAlramTimeSetting> time = Robolectric.buildActivity(AvAlramTimeSetting.class, asked.intent).setup();
        drag(time.get().findViewById(R.id.startMin), 1);
        drag(time.get().findViewById(R.id.endHour), -1);
        time.get().findViewById(R.id.llSetting).performClick();
        assertEquals("종료 시간은 시작 시간보다 늦게 설정해 주세요.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        drag(time.get().findViewById(R.id.endHour), 1);
        drag(time.get().findViewById(R.id.endMin), -1);
        time.get().findViewById(R.id.llSetting).performClick();
        AppScreens.until(() -> time.get().isFinishing());
        shadowOf(main).receiveResult(asked.intent, shadowOf(time.get()).getResultCode(), shadowOf(time.get()).getResultIntent());
        assertEquals("1000", server.member("tester").get("noti_min_hour").getAsString());
        assertEquals("2000", server.member("tester").get("noti_max_hour").getAsString());
        String hour = main.getString(R.string.alram_hour);
        assertTrue(AppScreens.texts(content()).contains(main.getString(R.string.alram_am) + "10" + hour + " ~ " + main.getString(R.string.alram_pm) + "8" + hour));

        ListView sellers = content().findViewById(R.id.lvAlramList);
        sellers.performItemClick(sellers.getChildAt(1), 1, 0);
        AppScreens.until(() -> server.count("member/SET_NOTI_SUBSCRIBE") == 1);
        assertEquals("F", server.last("member/SET_NOTI_SUBSCRIBE").get("IS_NOTI"));
        assertEquals("501", server.last("member/SET_NOTI_SUBSCRIBE").get("AS_SEQ"));
    }

    @Test
    public void aClearedAlarmCountIsNotSent() throws Exception {
        com.valmefen.notitome.manager.AppInfoPrefManager.getInstance(main).setIsPushSevice(true);
        menu(R.id.slide_setting_btn);
        AppScreens.until(() -> AppScreens.texts(content()).contains("노티카페"));
        Thread.sleep(600);
        content().findViewById(R.id.llMaxAlram).performClick();
        ActivityController<AvAlramCount> counter = Robolectric.buildActivity(AvAlramCount.class, shadowOf(main).getNextStartedActivityForResult().intent).setup();
        ((android.widget.EditText) counter.get().findViewById(R.id.etAlramCount)).setText("");
        counter.get().findViewById(R.id.btnSetting).performClick();
        AppScreens.pass(300);
        assertFalse(counter.get().isFinishing());
        assertEquals(0, server.count("member/SET_NOTI_HOUR_MX"));
    }
}
