package co.vellezo.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import co.vellezo.offerwall.CorePreferenceManager.Companion.Field;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import co.vellezo.offerwall.data.VellezoError;
import co.vellezo.offerwall.data.source.local.InstallPackages;
import co.vellezo.offerwall.ui.activity.OfwDetailActivity;
import co.vellezo.offerwall.ui.activity.OfwDetailWebViewActivity;
import co.vellezo.offerwall.ui.activity.OfwListActivity;
import co.vellezo.offerwall.ui.activity.OfwSupportActivity;
import co.vellezo.offerwall.ui.base.detail.DefaultOfwDetailFragment;
import co.vellezo.offerwall.ui.base.list.DefaultOfwListFragment;

import com.braroto.oss.barista.tabs.ANTabBar;
import com.braroto.oss.barista.tabs.ANTabBarItem;
import com.braroto.oss.barista.tabs.ANTagListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The offerwall's jobs, each from the SDK entry as the app calls it. */
@RunWith(RobolectricTestRunner.class)
public class VellezoJobsTest extends VellezoTestBase {

    @Test
    public void initializeTakesTheAppKeyAndHostPackage() {
        assertTrue(VellezoInternal.Companion.isInitialized());
        assertEquals("vellezo-key", VellezoInternal.Companion.getParams().getAppId());
        assertEquals(app.getPackageName(), VellezoInternal.Companion.getParams().getPackageName());
        assertFalse(CorePreferenceManager.Companion.getString(Field.FIRST_LAUNCH_TIME).isEmpty());
    }

    @Test
    public void showOfferwallListsTabsAndAdsFromTheServer() throws Exception {
        Vellezo.setUid("member-1");
        Vellezo.showOfferwall();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OfwListActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<OfwListActivity> controller = Robolectric.buildActivity(OfwListActivity.class, intent).setup();
        OfwListActivity activity = controller.get();
        ANTabBar tabBar = activity.findViewById(R.id.tabBar);
        waitUntil("tabs", () -> tabBar.getItems().size() == 2);
        List<String> names = new ArrayList<>();
        for (ANTabBarItem item : tabBar.getItems()) {
            names.add(item.getName());
        }
        assertEquals(List.of("전체", "앱설치"), names);

        waitUntil("ads of the all tab", () -> adsOf(activity, "all") == 3);
        assertEquals("회원가입하고 포인트 500P", listOf(activity, "all").getOfwListAdapter().getDataSet().get(0).getTitle().replace("  ", " "));

        ANTagListView tags = listOf(activity, "all").getOfwListAdapter().getHeaderView().findViewById(R.id.tagListView);
        assertEquals("신규", tags.getItems().get(1).getName());
        tags.selectTab(tags.getItems().get(1));
        assertEquals(2, adsOf(activity, "all"));

        // Leaving the list sends the impressions of the ads that were on screen.
        controller.pause();
        waitUntil("impressions", () -> !server.impressions().isEmpty());
        assertTrue(server.impressions().get(0), server.impressions().get(0).contains("\"tab_slug\":\"all\""));
    }

    @Test
    public void showOfferwallDetailLoadsTheAdFromTheServer() throws Exception {
        OfwDetailActivity detail = openDetail("member-1", 101);
        assertEquals("회원가입 이벤트", text(detail, R.id.title));
        assertEquals("포인트 500P 받기", text(detail, R.id.btn_call_to_action).trim());
        assertEquals("가입 후 바로 적립됩니다.", text(detail, R.id.info));
    }

    @Test
    public void participateRecordsTheClickAndOpensTheLanding() throws Exception {
        OfwDetailActivity detail = openDetail("member-1", 101);
        detail.findViewById(R.id.btn_call_to_action).performClick();
        waitUntil("participation", () -> server.participations().size() == 1);
        assertEquals("member-1", server.participations().get(0).uid);
        assertEquals(101, server.participations().get(0).adId);
        waitUntil("landing", () -> peekStarted() != null);
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, landing.getAction());
        assertEquals("https://landing.example/join?uid=member-1", landing.getDataString());
    }

    @Test
    public void leavingTheDetailWhileParticipatingReportsNothingAfterIt() throws Exception {
        RecordingListener listener = new RecordingListener();
        Vellezo.setOfferwallListener(listener);
        OfwDetailActivity detail = openDetail("member-1", 101);
        synchronized (server) { // the server answers once the user has left
            detail.findViewById(R.id.btn_call_to_action).performClick();
            Thread.sleep(300);
            detailController.pause().stop().destroy();
        }
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), listener.events);
    }

    @Test
    public void participationWithACompleteDelayIsPostedBackAfterIt() throws Exception {
        OfwDetailActivity detail = openDetail("member-1", 103);
        detail.findViewById(R.id.btn_call_to_action).performClick();
        waitUntil("participation", () -> server.participations().size() == 1);
        waitUntil("landing", () -> peekStarted() != null);
        assertTrue(server.postbacks().isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil("postback after the delay", () -> server.postbacks().contains(server.participations().get(0).clickKey));
        waitUntil("detail reloaded as completed", () -> detailFragment(detail).getAd().isCompleted());
    }

    @Test
    public void installOfAParticipatedAppPostsBackAndCompletesTheAd() throws Exception {
        OfwDetailActivity detail = openDetail("member-1", 102);
        detail.findViewById(R.id.btn_call_to_action).performClick();
        waitUntil("participation", () -> server.participations().size() == 1);
        String clickKey = server.participations().get(0).clickKey;
        waitUntil("stored click key", () -> clickKey.equals(InstallPackages.getClickKey(app, "com.example.game")));

        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(game);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));

        waitUntil("postback", () -> server.postbacks().contains(clickKey));
        waitUntil("click key removed", () -> InstallPackages.getClickKey(app, "com.example.game") == null);
        waitUntil("detail reloaded as completed", () -> detailFragment(detail).getAd() != null && detailFragment(detail).getAd().isCompleted());
    }

    @Test
    public void availableRewardSumsTheOpenRewards() throws Exception {
        Vellezo.setUid("member-1");
        int[] total = {-1};
        Vellezo.availableReward(new Vellezo.RewardCallback() {
            @Override
            public void onCalculated(String name, String unit, int points) {
                total[0] = points;
            }
        });
        waitUntil("reward total", () -> total[0] >= 0);
        assertEquals(500 + 1200 + 300, total[0]);
    }

    @Test
    public void inAppBrowserLinkOpensTheWebDetailWithTheUsersParameters() throws Exception {
        Vellezo.setUid("member-1");
        Vellezo.show("vellezo://inappbrowser?url=https%3A%2F%2Foffer.example%2Fevent&title=Event", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OfwDetailWebViewActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        assertTrue(url, url.startsWith("https://offer.example/event?") && url.contains("uid=member-1") && url.contains("app_id=vellezo-key"));

        OfwDetailWebViewActivity web = Robolectric.buildActivity(OfwDetailWebViewActivity.class, intent).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void showHelpOpensTheContactPageForTheUser() throws Exception {
        Vellezo.setUid("member-1");
        Vellezo.showHelp();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OfwSupportActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        assertTrue(url, url.startsWith(System.getProperty("co.vellezo.offerwall.host") + "/contact?"));
        assertTrue(url, url.contains("uid=member-1"));

        OfwSupportActivity support = Robolectric.buildActivity(OfwSupportActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) support.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("이용문의", support.getTitle().toString());
    }

    @Test
    public void participateWithoutUidAsksTheHostToLogInAndGoesOnAfterIt() throws Exception {
        List<Activity> loginRequests = new ArrayList<>();
        Vellezo.setOfferwallListener(new RecordingListener() {
            @Override
            public void requestLogin(Activity activity) {
                loginRequests.add(activity);
            }
        });
        OfwDetailActivity detail = openDetail(null, 101);
        detail.findViewById(R.id.btn_call_to_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loginRequests.size());
        assertTrue(server.participations().isEmpty());

        Vellezo.setUid("member-2");
        waitUntil("participation after login", () -> server.participations().size() == 1);
        assertEquals("member-2", server.participations().get(0).uid);
        // The login is handed on once: a later uid does not join again.
        Vellezo.setUid("member-3");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.participations().size());
    }

    ActivityController<OfwDetailActivity> detailController;

    /** Opens an ad's detail as Vellezo.showOfferwallDetail does, through the list activity. */
    OfwDetailActivity openDetail(String uid, int adId) throws Exception {
        Vellezo.setUid(uid);
        Vellezo.showOfferwallDetail(adId, false, null, null, null);
        Intent list = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(OfwListActivity.class, list).setup();
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && !OfwDetailActivity.class.getName().equals(intent.getComponent().getClassName()));
        assertEquals(adId, intent.getIntExtra("AD_ID", 0));
        detailController = Robolectric.buildActivity(OfwDetailActivity.class, intent).setup();
        OfwDetailActivity detail = detailController.get();
        waitUntil("ad detail", () -> detailFragment(detail).getAd() != null);
        return detail;
    }

    Intent peekStarted() {
        return shadowOf(app).peekNextStartedActivity();
    }

    static DefaultOfwDetailFragment detailFragment(OfwDetailActivity activity) {
        return (DefaultOfwDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A host listener that records what the offerwall reports. */
    static class RecordingListener implements VellezoOfferwallListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onParticipateSuccess() {
            events.add("success");
        }

        @Override
        public void onParticipateFailure(VellezoError error) {
            events.add("failure " + error.getCode() + " " + error.getMessage());
        }

        @Override
        public void onError(Throwable throwable) {
            events.add("error");
        }

        @Override
        public void requestLogin(Activity activity) {
            events.add("login");
        }
    }

    @Test
    public void pubAppModuleClassIsBuiltWithTheAppContext() {
        Vellezo.setPubAppModule(HostModule.class);
        assertTrue(VellezoInternal.Companion.getShared().getPubAppModule() instanceof HostModule);
    }

    /** A host's module, built from its class with the app context. */
    public static class HostModule extends co.vellezo.offerwall.module.PubAppModule {
        public HostModule(android.content.Context context) {
        }
    }

    static DefaultOfwListFragment listOf(FragmentActivity activity, String tabSlug) {
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            all.add(f);
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        for (Fragment f : all) {
            if (f instanceof DefaultOfwListFragment && tabSlug.equals(((DefaultOfwListFragment) f).presenter.getTabSlug())) {
                return (DefaultOfwListFragment) f;
            }
        }
        return null;
    }

    static int adsOf(FragmentActivity activity, String tabSlug) {
        DefaultOfwListFragment list = listOf(activity, tabSlug);
        if (list == null || list.getOfwListAdapter() == null || list.getOfwListAdapter().getDataSet() == null) {
            return -1;
        }
        return list.getOfwListAdapter().getDataSet().size();
    }
}
