package kr.mibemex.offerwall_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import kr.mibemex.offerwall_sdk.ad.AdData2;
import kr.mibemex.offerwall_sdk.ad.AdJoinData;
import kr.mibemex.offerwall_sdk.ad.AdJoinList;
import kr.mibemex.offerwall_sdk.ad.UserInfo;
import kr.mibemex.offerwall_sdk.screens.ads.AdActivity;
import kr.mibemex.offerwall_sdk.screens.ads.big.BigAdDetailActivity;
import kr.mibemex.offerwall_sdk.services.AdJoinService;
import standin.ivenewspic.IveStandIn;

/** The Ive offerwall as the app opens it (AvNotiToMe): list, detail, join and completion. */
@RunWith(RobolectricTestRunner.class)
public class IveOfferwallTest {

    private IveStandIn server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = IveStandIn.start();
        UserInfo.getInstance().setTag("");
        UserInfo.getInstance().setPackageList("");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // no Google Play services here: the advertising id is refused at once
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static AdActivity open(Activity host, String userKey) {
        IveOfferwall.openActivity(host, new IveOfferwall.UserData(userKey));
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(AdActivity.class, started).setup().get();
    }

    static Fragment shownFragment(FragmentActivity activity) {
        Fragment tabs = activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        return tabs.getChildFragmentManager().findFragmentById(R.id.kr_mibemex_offerwall_sdk_content);
    }

    static ListView adList(FragmentActivity activity) {
        return shownFragment(activity).getView().findViewById(R.id.list_view);
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            if (name.equals(((AdData2) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the ad in the list and its join button in the detail dialog. */
    private Fragment joinFromList(AdActivity activity, String name) throws Exception {
        ListView list = adList(activity);
        waitFor(() -> position(list, name) >= 0);
        list.performItemClick(null, position(list, name), 0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = shownFragment(activity).getChildFragmentManager().findFragmentByTag("dialog");
        detail.getView().findViewById(R.id.join_ad_button).performClick();
        return detail;
    }

    private AdJoinData.Status localStatus(String packageName) {
        AdJoinList joins = new AdJoinList();
        joins.load(host);
        return joins.findByPackage(packageName).getStatus();
    }

    @Test
    public void openActivityLogsInAndListsTheAds() throws Exception {
        AdActivity activity = open(host, "U1");
        ListView list = adList(activity);
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("Weather Now", ((AdData2) list.getAdapter().getItem(0)).getName());
        assertEquals("dvc1", server.user("notitome", "U1").dvc);
    }

    @Test
    public void tappingAnAdShowsItsDetail() throws Exception {
        AdActivity activity = open(host, "U1");
        ListView list = adList(activity);
        waitFor(() -> list.getAdapter().getCount() == 4);
        list.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = shownFragment(activity).getChildFragmentManager().findFragmentByTag("dialog");
        assertEquals("Daily Quiz", ((TextView) detail.getView().findViewById(R.id.ad_name_text_view)).getText().toString());
    }

    @Test
    public void joiningOpensTheAdAndRecordsTheJoin() throws Exception {
        AdActivity activity = open(host, "U1");
        joinFromList(activity, "Weather Now");
        waitFor(() -> "JOIN".equals(server.user("notitome", "U1").joins.get("101")));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://store.example/apps/weathernow?click=dvc1-101", opened.getDataString());
        assertEquals(AdJoinData.Status.JOIN, localStatus("com.example.weathernow"));
    }

    @Test
    public void aJoinTheServerRefusesAsDoneIsKeptAsCompleteAndLeavesTheList() throws Exception {
        AdActivity activity = open(host, "U1");
        joinFromList(activity, "Daily Quiz");
        waitFor(() -> "COMPLETE".equals(server.user("notitome", "U1").joins.get("102")));
        // tapped again before the list reloads: the server refuses the second join
        joinFromList(activity, "Daily Quiz");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("-104"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, position(adList(activity), "Daily Quiz"));
        AdJoinList joins = new AdJoinList();
        joins.load(host);
        assertTrue(joins.getCompletedIndexes().contains("102"));

        ListView list = adList(open(host, "U1"));
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(-1, position(list, "Daily Quiz"));
    }

    /** Installs the ad's app, reloads the list and confirms running it: the join service starts. */
    private Intent runInstalledApp(AdActivity activity, String name, String packageName) throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = packageName;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = packageName;
        shadowOf(host.getPackageManager()).installPackage(installed);
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(new ComponentName(packageName, packageName + ".Main"));
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(new ComponentName(packageName, packageName + ".Main"),
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        ListView list = adList(activity);
        ((SwipeRefreshLayout.OnRefreshListener) shownFragment(activity)).onRefresh();
        waitFor(() -> position(list, name) >= 0 && ((AdData2) list.getAdapter().getItem(position(list, name))).isSelected());
        list.performItemClick(null, position(list, name), 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AdJoinService.class.getName(), service.getComponent().getClassName());
        assertEquals(packageName, shadowOf(activity).getNextStartedActivity().getPackage());
        return service;
    }

    @Test
    public void anInstalledJoinCompletesThroughTheJoinService() throws Exception {
        AdActivity activity = open(host, "U1");
        joinFromList(activity, "Weather Now");
        waitFor(() -> "JOIN".equals(server.user("notitome", "U1").joins.get("101")));
        shadowOf(activity).getNextStartedActivity();
        Intent service = runInstalledApp(activity, "Weather Now", "com.example.weathernow");

        Robolectric.buildIntentService(AdJoinService.class, service).create().handleIntent();
        assertEquals("COMPLETE", server.user("notitome", "U1").joins.get("101"));
        assertEquals(120, server.user("notitome", "U1").point);
        assertEquals(AdJoinData.Status.COMPLETE_SUCCESS, localStatus("com.example.weathernow"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, position(adList(activity), "Weather Now"));
    }

    @Test
    public void anUnconfirmedInstallWaitsAndACompletedOneIsNotSentAgain() throws Exception {
        AdActivity activity = open(host, "U1");
        joinFromList(activity, "Step Counter");
        waitFor(() -> "JOIN".equals(server.user("notitome", "U1").joins.get("103")));
        shadowOf(activity).getNextStartedActivity();
        Intent service = runInstalledApp(activity, "Step Counter", "com.example.steps");

        Robolectric.buildIntentService(AdJoinService.class, service).create().handleIntent();
        assertEquals(AdJoinData.Status.AFF_NO_RESPONSE, localStatus("com.example.steps"));
        assertEquals("JOIN", server.user("notitome", "U1").joins.get("103"));

        AdJoinList joins = new AdJoinList();
        joins.load(host);
        joins.findByPackage("com.example.steps").setStatus(AdJoinData.Status.COMPLETE_FAIL);
        joins.save(host);
        int sent = server.requests.size();
        Robolectric.buildIntentService(AdJoinService.class, service).create().handleIntent();
        assertEquals(sent, server.requests.size());
    }

    @Test
    public void theBigListStyleShowsAdsWithAnImageAndJoinsFromTheirDetailScreen() throws Exception {
        IveOfferwallStyle style = new IveOfferwallStyle();
        style.setType(IveOfferwallStyle.Type.BIG);
        IveOfferwall.openActivity(host, new IveOfferwall.UserData("U1"), style);
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = adList(activity);
        waitFor(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        FragmentActivity detail = Robolectric.buildActivity(BigAdDetailActivity.class, detailIntent).setup().get();
        View page = detail.getSupportFragmentManager().findFragmentById(R.id.kr_mibemex_offerwall_sdk_fragment_layout).getView();
        assertEquals("Weather Now", ((TextView) page.findViewById(R.id.ad_name_text_view)).getText().toString());
        page.findViewById(R.id.ad_join_layout).performClick();
        waitFor(() -> "JOIN".equals(server.user("notitome", "U1").joins.get("101")));
    }

    @Test
    public void anUnreachableServerShowsTheErrorAndTheReloadButtonThatRetries() throws Exception {
        String standIn = System.getProperty("kr.mibemex.offerwall_sdk.host");
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        System.setProperty("kr.mibemex.offerwall_sdk.host", "http://127.0.0.1:" + closed.getLocalPort());
        closed.close();
        AdActivity activity = open(host, "U1");
        View reload = shownFragment(activity).getView().findViewById(R.id.ad_load_button);
        waitFor(() -> reload.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.kr_mibemex_offerwall_sdk_alert_server_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        System.setProperty("kr.mibemex.offerwall_sdk.host", standIn);
        reload.performClick();
        ListView list = adList(activity);
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals(View.GONE, reload.getVisibility());
    }

    @Test
    public void onAnEmulatorTheOfferwallRefusesAndSendsNothing() throws Exception {
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1.201013.001/6903271:user/release-keys");
        AdActivity activity = open(host, "U1");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.kr_mibemex_offerwall_sdk_cannot_run_in_emulator),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(server.requests.contains("/sdk/ad/list"));
        assertEquals(0, adList(activity).getAdapter().getCount());
    }
}
