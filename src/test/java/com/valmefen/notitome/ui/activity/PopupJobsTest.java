package com.valmefen.notitome.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.valmefen.notitome.AppScreens;
import com.valmefen.notitome.R;
import com.valmefen.notitome.ShadowAdvertisingId;
import com.valmefen.notitome.manager.AppInfoPrefManager;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.ui.fragment.NotiFmManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;
import standin.app.AppServer;

/** Popups: the main popup and its "not today", the event popup web page, the Facebook share page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdvertisingId.class)
public class PopupJobsTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppScreens.fresh();
        AppScreens.offerwallStandIns();
        AppScreens.loggedIn(server, "tester");
        AppInfoPrefManager.getInstance(RuntimeEnvironment.getApplication()).setIsVisibleIntro(true);
    }

    /** The intro (which decides whether the main popup is due) and then the main screen. */
    private ActivityController<AvNotiToMe> start() throws Exception {
        Robolectric.buildActivity(AvIntro.class).setup();
        ActivityController<AvNotiToMe> main = Robolectric.buildActivity(AvNotiToMe.class).setup();
        AppScreens.until(() -> NotiDataManager.getInstance().getTodayList() != null);
        AppScreens.pass(300);
        return main;
    }

    /** The web pages' loading spinner turns for ever: from now on frames run only as the test moves the clock. */
    private static void spinnerFrames() {
        ShadowChoreographer.setPaused(true);
    }

    private static Intent started(android.app.Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().endsWith("PopupActivity"))) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void theMainPopupShowsUntilTheUserClosesItForToday() throws Exception {
        ActivityController<AvNotiToMe> main = start();
        AppScreens.untilStarted(main.get());
        Intent popup = started(main.get());
        assertEquals(MainPopupActivity.class.getName(), popup.getComponent().getClassName());
        ActivityController<MainPopupActivity> shown = Robolectric.buildActivity(MainPopupActivity.class, popup).setup();
        shown.get().findViewById(R.id.ib_noti_day_close).performClick();
        assertTrue(shown.get().isFinishing());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                AppInfoPrefManager.getInstance(RuntimeEnvironment.getApplication()).getMainPopupDay());

        main.pause().stop().destroy();
        ActivityController<AvNotiToMe> again = start();
        assertNull(started(again.get()));
    }

    @Test
    public void theImagePopupOpensAtOnceAndShowsItsImageWhenTheSlowDownloadEnds() throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        String host = StandInServer.start("slow-image", exchange -> {
            try {
                slow.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] png = Files.readAllBytes(Paths.get("stubs/standin/smallsdks/button.png"));
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainPopupActivityOriginal.class)
                .putExtra("MainImgUrl", host + "/popup1.png").putExtra("PopupGubun", "main");
        ActivityController<MainPopupActivityOriginal> popup = Robolectric.buildActivity(MainPopupActivityOriginal.class, open).setup();
        ImageButton image = popup.get().findViewById(R.id.imgbtn_do_sth);
        assertNull(image.getDrawable()); // the screen is up while the image is still coming
        slow.countDown();
        AppScreens.until(() -> image.getDrawable() != null);
        assertFalse(popup.get().isFinishing());
    }

    @Test
    public void aClickedEventPopupOpensItsPageForTheMember() throws Exception {
        ActivityController<AvNotiToMe> main = start();
        ActivityController<MainPopupActivity> popup = Robolectric.buildActivity(MainPopupActivity.class).setup();
        NotiDataManager.getInstance().givePopupClick(popup.get(), "P1", "activity", "https://event.notitome.example/e1");
        AppScreens.until(() -> popup.get().isFinishing());
        assertEquals(1, server.counter("popup:P1"));
        spinnerFrames();
        ActivityController<?> page = AppScreens.follow(popup.get());
        assertEquals(EventPopupWebView.class, page.get().getClass());
        assertEquals("https://event.notitome.example/e1?memNo=" + server.encrypt("1001"),
                shadowOf((WebView) page.get().findViewById(R.id.transparent_webview)).getLastLoadedUrl());
        WebView web = page.get().findViewById(R.id.transparent_webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(page.get().findViewById(R.id.progressBar).isShown()); // the loading picture goes with its overlay
    }

    @Test
    public void theFacebookShareLinkOpensTheSharePageThatClosesWhenDone() throws Exception {
        ActivityController<AvNotiToMe> main = start();
        spinnerFrames();
        NotiFmManager.getInstance().move(main.get().getSupportFragmentManager(), NotiFmManager.FragmentsName.Enliple);
        AppScreens.pass(500);
        WebView web = (WebView) AppScreens.shown(main.get().findViewById(R.id.content_frame), R.id.common_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "facebook://share?short_url=https://n.to/abc"));
        Intent share = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(TransparentWebView.class.getName(), share.getComponent().getClassName());
        ActivityController<TransparentWebView> page = Robolectric.buildActivity(TransparentWebView.class, share).setup();
        WebView sharer = page.get().findViewById(R.id.transparent_webview);
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=https%3A%2F%2Fn.to%2Fabc", shadowOf(sharer).getLastLoadedUrl());
        shadowOf(sharer).getWebViewClient().onPageFinished(sharer, "https://www.facebook.com/dialog/return/close#_=_");
        assertTrue(page.get().isFinishing());
    }
}
