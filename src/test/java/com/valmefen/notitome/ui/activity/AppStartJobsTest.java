package com.valmefen.notitome.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.valmefen.notitome.AppScreens;
import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.AppInfoPrefManager;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.ui.dialog.EndingDialog;
import com.valmefen.notitome.ui.fragment.NotiFmManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import standin.app.AppServer;
import standin.gms.PlayServicesStandIn;

/** Jobs of the app's start, from the launcher and the main screen, against the app server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartJobsTest {

    private AppServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = AppScreens.fresh();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstStartAsksPushConsentAndPermissionsThenChecksTheServiceAndOpensTheMainScreen() throws Exception {
        ActivityController<AvIntro> intro = Robolectric.buildActivity(AvIntro.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        AppScreens.dialog(intro.get(), "push_agree").getDialog().findViewById(R.id.popup_ib_right_btn).performClick();
        AppScreens.allowPermissions(intro.get());
        AppScreens.untilStarted(intro.get());

        assertTrue(AppInfoPrefManager.getInstance(context).getIsPushSevice());
        assertTrue(AppInfoPrefManager.getInstance(context).getIsVisibleIntro());
        assertTrue(PlayServicesStandIn.TOKENS.containsValue(server.last("service/CHK_SVC").get("PUSH_KEY")));
        assertEquals(AvNotiToMe.class.getName(), shadowOf(intro.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedPermissionClosesTheIntro() throws Exception {
        AppInfoPrefManager.getInstance(context).setIsVisibleIntro(true);
        ActivityController<AvIntro> intro = Robolectric.buildActivity(AvIntro.class).setup();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(intro.get()).getLastRequestedPermission();
        intro.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        assertTrue(intro.get().isFinishing());
        assertEquals(0, server.count("service/CHK_SVC"));
    }

    @Test
    public void mainShellSwitchesFragmentsOpensTheMenuAndAsksBeforeLeaving() throws Exception {
        ActivityController<AvNotiToMe> main = Robolectric.buildActivity(AvNotiToMe.class).setup();
        assertNull("the screen's own title bar only, no window action bar above it", main.get().getActionBar());
        AppScreens.until(() -> server.count("advertise/REDIS_TODAY_LIST") > 0);
        AppScreens.pass(300);
        assertEquals(NotiFmManager.FragmentsName.MainToday, NotiFmManager.getInstance().getCurrnetFragmentName());

        NotiFmManager.getInstance().move(main.get().getSupportFragmentManager(), NotiFmManager.FragmentsName.MainShop);
        AppScreens.pass(300);
        assertEquals(NotiFmManager.FragmentsName.MainShop, NotiFmManager.getInstance().getCurrnetFragmentName());

        main.get().findViewById(R.id.ib_noti_menu).performClick();
        androidx.drawerlayout.widget.DrawerLayout drawer = main.get().findViewById(R.id.drawer_layout);
        for (int frame = 0; frame < 60; frame++) {
            // Robolectric draws no frames; the drawer slides in computeScroll, once per frame.
            drawer.computeScroll();
            AppScreens.pass(16);
        }
        assertTrue(drawer.isDrawerOpen(main.get().findViewById(R.id.right_drawer)));

        main.get().onBackPressed();
        AppScreens.pass(300);
        assertEquals(NotiFmManager.FragmentsName.MainToday, NotiFmManager.getInstance().getCurrnetFragmentName());
        main.get().onBackPressed();
        AppScreens.pass(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof EndingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theMainScreenAsksForTheMembersInfoWithoutLoggingItsAuthCode() throws Exception {
        AppScreens.loggedIn(server, "tester");
        Robolectric.buildActivity(AvNotiToMe.class).setup();
        String authCode = AvNotiToMe.doSHA256("tester");
        AppScreens.until(() -> {
            synchronized (server) {
                return server.requests.stream().anyMatch(r -> authCode.equals(r.get("authCode")));
            }
        });
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(authCode)));
    }

    @Test
    public void aMemberLogsInAndAWrongPasswordIsRefused() throws Exception {
        ActivityController<AvLogin> login = Robolectric.buildActivity(AvLogin.class).setup();
        ((EditText) login.get().findViewById(R.id.etId)).setText("tester");
        ((EditText) login.get().findViewById(R.id.etPw)).setText("wrong");
        login.get().findViewById(R.id.btn_login).performClick();
        AppScreens.until(() -> AppScreens.dialog(login.get(), "popup") != null);
        assertNull(LoginPrefManager.getInstance(context).getUserKey());
        AppScreens.dialog(login.get(), "popup").getDialog().findViewById(R.id.popup_ib_right_btn).performClick();

        ((EditText) login.get().findViewById(R.id.etId)).setText("tester");
        ((EditText) login.get().findViewById(R.id.etPw)).setText("pass1234");
        login.get().findViewById(R.id.btn_login).performClick();
        AppScreens.until(() -> login.get().isFinishing());

        assertEquals(server.encrypt("1001"), LoginPrefManager.getInstance(context).getUserKey());
        assertEquals("tester", LoginPrefManager.getInstance(context).getUserId());
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).getResultCode());
        assertEquals(1, server.count("member/CHK_AGREE"));
    }

    @Test
    public void aMemberWhoHasNotAgreedAgreesToTheTermsBeforeTheLoginIsKept() throws Exception {
        ActivityController<AvLogin> login = Robolectric.buildActivity(AvLogin.class).setup();
        ((EditText) login.get().findViewById(R.id.etId)).setText("newbie");
        ((EditText) login.get().findViewById(R.id.etPw)).setText("hello5678");
        login.get().findViewById(R.id.btn_login).performClick();
        AppScreens.untilStarted(login.get());
        assertNull(LoginPrefManager.getInstance(context).getUserKey());

        ActivityController<Activity> clause = AppScreens.follow(login.get());
        assertEquals(AvClause.class, clause.get().getClass());
        clause.get().findViewById(R.id.btn_clause_agree).performClick();
        assertEquals(0, server.count("member/SET_AGREE"));
        clause.get().findViewById(R.id.btnClauseCheck).performClick();
        clause.get().findViewById(R.id.btn_clause_agree).performClick();
        AppScreens.until(() -> clause.get().isFinishing());

        assertTrue(server.member("newbie").get("agreed").getAsBoolean());
        assertTrue(PlayServicesStandIn.TOKENS.containsValue(server.member("newbie").get("push_key").getAsString()));
        assertEquals("newbie", LoginPrefManager.getInstance(context).getUserId());
    }

    @Test
    public void theLoginWebPageLogsInThroughTheJavaScriptBridge() throws Exception {
        ActivityController<BvLoginWebView> page = Robolectric.buildActivity(BvLoginWebView.class).setup();
        String url = shadowOf((android.webkit.WebView) page.get().findViewById(R.id.common_webview)).getLastLoadedUrl();
        assertNotNull(url);
        android.view.View top = page.get().findViewById(R.id.top_view);
        assertTrue("title bar at the top", top.getHeight() > 0 && top.getTop() == 0); // Robolectric's WebView keeps no frame of its own
        new MyJavaScriptInterface(page.get(), (android.webkit.WebView) page.get().findViewById(R.id.common_webview)).bv_login("tester", "pass1234");
        AppScreens.pass(100);
        Intent next = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(AvLogin.class.getName(), next.getComponent().getClassName());
        assertEquals("tester", BvLoginWebView.memId);
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void aPushMessageIsNotifiedShownInTheDialogAndMarkedRead() throws Exception {
        AppScreens.loggedIn(server, "tester");
        AppInfoPrefManager.getInstance(context).setIsPushSevice(true);
        Map<String, String> push = new HashMap<>();
        push.put("svc_name", "노티카페");
        push.put("msg", "아메리카노 1+1 시작!");
        push.put("price", "50");
        push.put("ad_type", "PAID");
        push.put("LAND", "avnotitome://ad?seq=7001");
        receive(push);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(AvNotiDialog.class.getName(), open.getComponent().getClassName());

        ActivityController<AvNotiDialog> dialog = Robolectric.buildActivity(AvNotiDialog.class, open).setup();
        assertTrue(AppScreens.texts(dialog.get().getWindow().getDecorView()).contains("노티카페"));
        dialog.get().findViewById(R.id.btnSave).performClick();
        AppScreens.until(() -> server.count("push/SET_PUSH_READ") == 1);
        assertEquals("P77", server.last("push/SET_PUSH_READ").get("PUSH_SEQ"));
        assertEquals("avnotitome://ad?seq=7001", shadowOf(dialog.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPushWithoutACollapseKeyIsShownInTheDialog() throws Exception {
        AppScreens.loggedIn(server, "tester");
        AppInfoPrefManager.getInstance(context).setIsPushSevice(true);
        Map<String, String> push = new HashMap<>();
        push.put("svc_name", "노티카페");
        push.put("msg", "오늘의 원두 입고");
        push.put("LAND", "avnotitome://ad?seq=7001");
        Robolectric.buildService(com.valmefen.notitome.gcm.NotiMessagingService.class).create().get()
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage.Builder("notitome@fcm").setData(push).build());

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        ActivityController<AvNotiDialog> dialog = Robolectric.buildActivity(AvNotiDialog.class, open).setup();
        assertTrue(AppScreens.texts(dialog.get().getWindow().getDecorView()).contains("오늘의 원두 입고"));
    }

    private static void receive(Map<String, String> data) {
        Robolectric.buildService(com.valmefen.notitome.gcm.NotiMessagingService.class).create().get()
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage.Builder("notitome@fcm")
                        .setCollapseKey("P77").setData(data).build());
    }

    @Test
    public void noPushIsShownWhenTheUserRefusedPushes() throws Exception {
        AppInfoPrefManager.getInstance(context).setIsPushSevice(false);
        Map<String, String> push = new HashMap<>();
        push.put("msg", "hello");
        receive(push);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertFalse(context.getSharedPreferences("pending_push", Context.MODE_PRIVATE).getAll().containsKey("msg"));
    }
}
