package kr.alreto.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.offerwall.ui.SettingsStore;
import kr.alreto.offerwall.widget.CircularProgressView;
import kr.alreto.offerwall.widget.NewspicWebView;
import standin.ivenewspic.NewspicStandIn;

/** The Newspic offerwall as the app opens it: consent, the article list, the reward timer. */
@RunWith(RobolectricTestRunner.class)
public class NewspicOfferwallTest {

    private NewspicStandIn server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        SettingsStore.Companion.setInstance(null);
        // frames (and the reward timer) run only as the test moves the clock
        ShadowChoreographer.setPaused(true);
        server = NewspicStandIn.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Moves the clock in small steps, so that every frame of the timer runs. */
    private static void runFor(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            settle();
        }
    }

    /** What the app does (AvNotiToMe): no test mode, the member's parameters, then open. */
    private NewspicOfferwallActivity open(String memNo) {
        NewspicOfferwall.setTestMode(false);
        HashMap<String, String> param = new HashMap<>();
        if (memNo != null) {
            param.put("MEM_NO", memNo);
        }
        param.put("GUBUN", "NEWSPIC");
        NewspicOfferwall.setParameters(param);
        NewspicOfferwall.openOfferwall(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(NewspicOfferwallActivity.class, started).setup().get();
    }

    private static void agree() {
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.container_positive).performClick();
    }

    @Test
    public void openOfferwallAsksConsentThenListsArticles() throws Exception {
        NewspicOfferwallActivity list = open("M100");
        agree();
        LinearLayout content = list.findViewById(R.id.container_content);
        waitFor(() -> content.getChildCount() == 2);
        assertEquals("오늘의 날씨", ((TextView) content.getChildAt(0)).getText().toString());
        assertTrue(server.requests.contains("/offerwall/meta"));
    }

    @Test
    public void consentIsNeededAndRemembered() throws Exception {
        NewspicOfferwallActivity list = open("M100");
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.container_checkbox).performClick();
        privacy.findViewById(R.id.container_positive).performClick();
        settle();
        assertTrue(privacy.isShowing());
        assertEquals("개인정보 이용 및 수집에 동의하셔야 이용이 가능합니다.", ShadowToast.getTextOfLatestToast());
        privacy.findViewById(R.id.container_negative).performClick();
        settle();
        assertTrue(list.isFinishing());

        NewspicOfferwallActivity again = open("M100");
        agree();
        NewspicOfferwallActivity third = open("M100");
        LinearLayout content = third.findViewById(R.id.container_content);
        waitFor(() -> content.getChildCount() == 2);
        assertFalse(third.isFinishing());
    }

    @Test
    public void metaRefusedShowsConfirmThatClosesTheOfferwall() throws Exception {
        NewspicOfferwallActivity list = open(null);
        agree();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.offerwall.ui.ConfirmDialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("회원 정보가 없습니다.", ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        confirm.findViewById(R.id.v_dialog_outside).performClick();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.container_positive).performClick();
        settle();
        assertTrue(list.isFinishing());
    }

    private ActivityController<NewspicOfferwallArticleActivity> openArticle(String memNo) throws Exception {
        NewspicOfferwallActivity list = open(memNo);
        agree();
        LinearLayout content = list.findViewById(R.id.container_content);
        waitFor(() -> content.getChildCount() == 2);
        content.getChildAt(0).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        ActivityController<NewspicOfferwallArticleActivity> article =
                Robolectric.buildActivity(NewspicOfferwallArticleActivity.class, started).setup();
        CircularProgressView timer = article.get().findViewById(R.id.progress_timer);
        waitFor(timer::isActive);
        return article;
    }

    @Test
    public void articleTimerCountsReadingTimeAndReportsIt() throws Exception {
        ActivityController<NewspicOfferwallArticleActivity> article = openArticle("M200");
        NewspicWebView web = article.get().findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://news.example/articles/7001?"));
        runFor(15);
        article.pause();
        waitFor(() -> server.members.containsKey("M200") && server.members.get("M200").viewTime.containsKey(7001L));
        // one idle step (10 seconds) without scrolling
        assertEquals(Long.valueOf(10), server.members.get("M200").viewTime.get(7001L));
    }

    @Test
    public void scrollingKeepsTheTimerRunningUpToTheArticleTime() throws Exception {
        ActivityController<NewspicOfferwallArticleActivity> article = openArticle("M300");
        NewspicWebView web = article.get().findViewById(R.id.webview);
        for (int i = 1; i <= 8; i++) {
            web.scrollTo(0, i * 100);
            runFor(5);
        }
        article.pause();
        waitFor(() -> server.members.containsKey("M300") && server.members.get("M300").viewTime.containsKey(7001L));
        // the article allows 30 seconds, however long the reader scrolls
        assertEquals(Long.valueOf(30), server.members.get("M300").viewTime.get(7001L));
    }
}
