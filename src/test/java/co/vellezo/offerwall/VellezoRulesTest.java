package co.vellezo.offerwall;

import static co.vellezo.offerwall.VellezoJobsTest.adsOf;
import static co.vellezo.offerwall.VellezoJobsTest.detailFragment;
import static co.vellezo.offerwall.VellezoJobsTest.listOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import co.vellezo.offerwall.data.Ad;
import co.vellezo.offerwall.data.VellezoError;
import co.vellezo.offerwall.ui.DefaultNetworkErrorView;
import co.vellezo.offerwall.ui.activity.OfwDetailActivity;
import co.vellezo.offerwall.ui.activity.OfwListActivity;
import co.vellezo.offerwall.ui.base.list.DefaultOfwListFragment;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The rules and error paths the offerwall's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class VellezoRulesTest extends VellezoTestBase {

    private final VellezoJobsTest jobs = new VellezoJobsTest();

    @Test
    public void participationTheServerRefusesIsReportedWithItsError() throws Exception {
        VellezoJobsTest.RecordingListener listener = new VellezoJobsTest.RecordingListener();
        Vellezo.setOfferwallListener(listener);
        OfwDetailActivity detail = openDetail("member-1", 101);
        completeForUser(101);

        detail.findViewById(R.id.btn_call_to_action).performClick();
        waitUntil("refusal", () -> listener.events.contains("failure 309 이미 참여한 이벤트 입니다."));
        assertEquals(1, server.participations().size());
        assertEquals("이미 참여한 이벤트 입니다.", dialogMessage());
        waitUntil("reload shows it completed", () -> detailFragment(detail).getAd().isCompleted());
    }

    @Test
    public void completedAdOrInstalledAppIsRefusedWithoutAskingTheServer() throws Exception {
        VellezoJobsTest.RecordingListener listener = new VellezoJobsTest.RecordingListener();
        Vellezo.setOfferwallListener(listener);
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(game);

        OfwDetailActivity detail = openDetail("member-1", 102);
        detail.findViewById(R.id.btn_call_to_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failure 310 앱이 이미 설치되어 있습니다."), listener.events);
        assertEquals("앱이 이미 설치되어 있습니다.", dialogMessage());

        completeForUser(101);
        listener.events.clear();
        OfwDetailActivity done = openDetail("member-1", 101);
        done.findViewById(R.id.btn_call_to_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failure 309 이미 참여한 이벤트 입니다."), listener.events);
        assertEquals("이미 참여한 이벤트입니다.", dialogMessage());
        assertEquals(1, server.participations().size());
    }

    @Test
    public void unreachableServerShowsTheNetworkErrorAndRetryLoads() throws Exception {
        VellezoJobsTest.RecordingListener listener = new VellezoJobsTest.RecordingListener();
        Vellezo.setOfferwallListener(listener);
        String host = System.getProperty("co.vellezo.offerwall.host");
        System.setProperty("co.vellezo.offerwall.host", "http://127.0.0.1:1");
        Vellezo.setUid("member-1");
        Vellezo.showOfferwall();
        OfwListActivity list = Robolectric.buildActivity(OfwListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitUntil("network error view", () -> findNetworkErrorView(list.getWindow().getDecorView()) != null);
        assertTrue(listener.events.contains("error"));

        System.setProperty("co.vellezo.offerwall.host", host);
        findNetworkErrorView(list.getWindow().getDecorView()).findViewById(R.id.btn_retry).performClick();
        waitUntil("ads after retry", () -> adsOf(list, "all") == 3);
        assertEquals(null, findNetworkErrorView(list.getWindow().getDecorView()));
    }

    @Test
    public void listHidesAdsDetargetedForTheUsersGender() throws Exception {
        Vellezo.setGender(Gender.MALE);
        OfwListActivity list = openList("member-1");
        waitUntil("ads", () -> adsOf(list, "all") == 2);
        for (Ad ad : listOf(list, "all").getOfwListAdapter().getDataSet()) {
            assertTrue(ad.getId() != 103);
        }
    }

    @Test
    public void listSortsOpenAdsByTheChosenOrderAndCompletedOnesLast() throws Exception {
        Vellezo.setUid("member-1");
        Vellezo.showOfferwall();
        ActivityController<OfwListActivity> controller =
                Robolectric.buildActivity(OfwListActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        OfwListActivity list = controller.get();
        waitUntil("ads", () -> adsOf(list, "all") == 3);
        DefaultOfwListFragment all = listOf(list, "all");
        all.presenter.changeDataSet(Ad.SortType.SMALL);
        assertEquals(List.of(103, 101, 102), ids(all));
        all.presenter.changeDataSet(Ad.SortType.BIG);
        assertEquals(List.of(102, 101, 103), ids(all));

        // The user leaves for the offer, which is completed meanwhile, and comes back.
        controller.pause().stop();
        completeForUser(102);
        controller.start().resume();
        waitUntil("reload on return", () -> ids(all).equals(List.of(101, 103, 102)));
    }

    @Test
    public void adFiltersOnAgeInstalledPackagesAndOsVersion() {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        Ad twenties = ad("{\"show_status\":0,\"filters\":{\"target_ages\":[{\"from\":20,\"to\":29}]}}");
        assertTrue(twenties.isVisible(Gender.UNKNOWN, thisYear - 29));
        assertFalse(twenties.isVisible(Gender.UNKNOWN, thisYear - 30));

        Ad notInstalled = ad("{\"show_status\":0,\"filters\":{\"target_packages\":\"{com.example.game} == 0\"}}");
        assertTrue(notInstalled.isVisible(Gender.UNKNOWN, 1990));
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(game);
        assertFalse(notInstalled.isVisible(Gender.UNKNOWN, 1990));
        Ad bothInstalled = ad("{\"show_status\":0,\"filters\":{\"target_packages\":\"2 == {com.example.other} + {com.example.game}\"}}");
        assertFalse(bothInstalled.isVisible(Gender.UNKNOWN, 1990));

        Ad newerOs = ad("{\"show_status\":0,\"filters\":{\"target_min_os_ver\":\"99.0\"}}");
        assertFalse(newerOs.isVisible(Gender.UNKNOWN, 1990));
        Ad completedNewerOs = ad("{\"show_status\":0,\"completed\":1,\"filters\":{\"target_min_os_ver\":\"99.0\"}}");
        assertTrue(completedNewerOs.isVisible(Gender.UNKNOWN, 1990));
        Ad testersOnly = ad("{\"show_status\":-1}");
        assertFalse(testersOnly.isVisible(Gender.UNKNOWN, 1990));
        Vellezo.setIsTester(true);
        assertTrue(testersOnly.isVisible(Gender.UNKNOWN, 1990));
    }

    /** The user joins the ad, and the advertiser's server reports it completed (no broadcast in the app). */
    private void completeForUser(int adId) throws Exception {
        String[] landing = {null};
        Vellezo.participate(adId, new ParticipateCallback() {
            @Override
            public void onSuccess(String landingUrl) {
                landing[0] = landingUrl;
            }

            @Override
            public void onFailure(VellezoError error) {
                landing[0] = "failed " + error.getCode();
            }
        });
        waitUntil("participation", () -> landing[0] != null);
        String clickKey = server.participations().get(server.participations().size() - 1).clickKey;
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("co.vellezo.offerwall.host") + "/postback").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("click_key=" + clickKey).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
    }

    private OfwDetailActivity openDetail(String uid, int adId) throws Exception {
        jobs.app = app;
        jobs.server = server;
        return jobs.openDetail(uid, adId);
    }

    private OfwListActivity openList(String uid) {
        Vellezo.setUid(uid);
        Vellezo.showOfferwall();
        return Robolectric.buildActivity(OfwListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static List<Integer> ids(DefaultOfwListFragment list) {
        List<Integer> ids = new ArrayList<>();
        for (Ad ad : list.getOfwListAdapter().getDataSet()) {
            ids.add(ad.getId());
        }
        return ids;
    }

    private static Ad ad(String json) {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        return gson.fromJson(json, Ad.class);
    }

    private static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static View findNetworkErrorView(View view) {
        if (view instanceof DefaultNetworkErrorView) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findNetworkErrorView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
