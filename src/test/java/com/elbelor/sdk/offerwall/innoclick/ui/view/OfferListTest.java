package com.elbelor.sdk.offerwall.innoclick.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elbelor.sdk.offerwall.innoclick.Host;
import com.elbelor.sdk.offerwall.innoclick.InnovalueSDK;
import com.elbelor.sdk.offerwall.innoclick.ShadowAdIdClient;
import com.elbelor.sdk.offerwall.innoclick.Wait;
import com.elbelor.sdk.offerwall.innoclick.listener.ActionCallback;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdIdClient.class)
public class OfferListTest {
    private final List<String> hostEvents = new ArrayList<>();
    private Context context;
    private Activity host;
    private InnovalueAdListView adListView;
    private ListView listView;

    @Before
    public void setUp() {
        context = Host.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        adListView = new InnovalueAdListView(host, InnovalueSDK.getInstance().getConf(), new ActionCallback() {
            public void onStart() { hostEvents.add("start"); }
            public void onStop() { hostEvents.add("stop"); }
            public void onFinish() { hostEvents.add("finish"); }
        }, true);
        LinearLayout root = (LinearLayout) adListView.initView();
        host.setContentView(root);
        listView = (ListView) ((FrameLayout) root.getChildAt(0)).getChildAt(0);
    }

    private ListAdapter offers() {
        return ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
    }

    /** Refreshes as the host does and runs until the new list is on screen. */
    private void load() throws Exception {
        final Object before = adListView.adLoader;
        adListView.refreshView();
        Wait.until(() -> adListView.adLoader != before && "ok".equals(adListView.adLoader.getFundData().getTitle()));
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < offers().getCount(); i++) {
            titles.add(((TextView) texts(i).getChildAt(0)).getText().toString());
        }
        return titles;
    }

    private ViewGroup texts(int position) {
        return (ViewGroup) ((ViewGroup) offers().getView(position, null, listView)).getChildAt(1);
    }

    private View button(int position) {
        return ((ViewGroup) offers().getView(position, null, listView)).getChildAt(2);
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void refreshShowsTheServersOffers() throws Exception {
        Host.withIds();
        load();

        assertEquals("[Puzzle Garden, Star Racer, Book Town, Daily Coupon Club]", titles().toString());
        assertEquals("300P", ((TextView) texts(0).getChildAt(2)).getText().toString());
    }

    @Test
    public void installOffersOfInstalledAppsAreDropped() throws Exception {
        install("com.example.puzzlegarden");
        install("com.example.starracer");
        install("com.example.booktown");
        Host.withIds();
        load();

        assertEquals("[Book Town, Daily Coupon Club]", titles().toString());
    }

    @Test
    public void missingIdsShowTheErrorTextAndLoadNothing() {
        adListView.refreshView();

        assertNull(adListView.adLoader);
        assertNull(listView.getAdapter());
        assertEquals(View.GONE, listView.getVisibility());
    }

    @Test
    public void unregisteredMediaReportsTheFailureToTheHost() throws Exception {
        Host.withIds().setPid("UNKNOWN");
        adListView.refreshView();
        Wait.until(() -> !hostEvents.isEmpty());

        assertEquals("[start]", hostEvents.toString());
        assertEquals(LocalizedStrings.readUserInfoFailed[0], ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clickingAnOfferShowsItsDetailAndJoinOpensTheOfferPage() throws Exception {
        Host.withIds();
        load();
        listView.performItemClick(offers().getView(0, null, listView), 0, 0);
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        assertEquals("Puzzle Garden", ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals("Complete the mission to get the reward", ((TextView) root.getChildAt(4)).getText().toString());

        ((ViewGroup) root.getChildAt(5)).getChildAt(0).performClick();
        Intent opened = shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://store.example/apps/com.example.puzzlegarden", opened.getDataString());
    }

    @Test
    public void triedOfferOfAnInstalledAppIsRewardedAndLeavesTheList() throws Exception {
        install("com.example.booktown");
        Host.withIds();
        load();
        button(2).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        load();
        assertEquals(LocalizedStrings.checkAccumulationLabel[0], ((TextView) button(2)).getText().toString());

        button(2).performClick();
        Wait.until(() -> hostEvents.contains("finish"));
        assertEquals(LocalizedStrings.accumulatedMessage[0], ShadowToast.getTextOfLatestToast());
        Wait.until(() -> offers().getCount() == 3);
        assertEquals("[Puzzle Garden, Star Racer, Daily Coupon Club]", titles().toString());
    }

    @Test
    public void claimWithoutTheAppInstalledIsNotConfirmedAndTriesAgain() throws Exception {
        Host.withIds();
        load();
        button(3).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        load();
        ShadowDialog.reset();

        button(3).performClick();
        assertEquals(LocalizedStrings.accumulationNotConfirmedMessage[0], ShadowToast.getTextOfLatestToast());
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
    }
}
