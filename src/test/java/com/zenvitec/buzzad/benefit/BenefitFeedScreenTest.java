package com.zenvitec.buzzad.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.R;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.TimeUnit;

import standin.core.CoreStandIn;

@RunWith(RobolectricTestRunner.class)
public class BenefitFeedScreenTest extends BenefitTestBase {

    private FeedBottomSheetActivity activity;

    private static void collect(View view, Class<?> type, List<View> into) {
        if (type.isInstance(view) && view.isShown()) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    private static List<View> shown(View root, Class<?> type) {
        List<View> views = new ArrayList<>();
        collect(root, type, views);
        return views;
    }

    private static boolean showsText(View root, String text) {
        for (View view : shown(root, TextView.class)) {
            if (text.contentEquals(((TextView) view).getText())) {
                return true;
            }
        }
        return false;
    }

    /** Opens the feed screen as the SDK's startFeedActivity does; the feed is in a bottom sheet over it. */
    private View openFeed(FeedConfig.Builder config) throws Exception {
        BuzzAdBenefit.getPrivacyPolicyManager().grantConsent();
        Intent intent = new Intent(app, FeedBottomSheetActivity.class)
                .putExtra(FeedBottomSheetActivity.EXTRA_FEED_CONFIG, config.tabUiEnabled(true).build());
        activity = Robolectric.buildActivity(FeedBottomSheetActivity.class, intent).setup().get();
        waitUntil("feed sheet", () -> ShadowDialog.getLatestDialog() != null);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitUntil("ads in the feed", () -> !shown(root, NativeAdView.class).isEmpty());
        return root;
    }

    @Test
    public void feedScreenListsTheServersAdsAndItsShowEventReachesTheBiServer() throws Exception {
        // The BI library uploads every ten minutes, by the computation scheduler's clock: the test's.
        TestScheduler clock = new TestScheduler();
        forgetSdk();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        BuzzAdBenefit.init(app, new BuzzAdBenefitConfig.Builder(app).build());
        signIn("user-8");
        View root = openFeed(new FeedConfig.Builder(app, "10001"));
        assertTrue(!shown(root, RecyclerView.class).isEmpty());
        new Thread(() -> clock.advanceTimeBy(10, TimeUnit.MINUTES)).start();
        waitUntil("the feed's show event at the BI server", () -> CoreStandIn.biUploads().toString()
                .contains("\"unit_id\":10001,\"type\":\"feed\",\"name\":\"show\""));
    }

    @Test
    public void articlesAreBlendedIntoTheAdsTab() throws Exception {
        signIn("user-13");
        View root = openFeed(new FeedConfig.Builder(app, "10001").articlesEnabled(true));
        waitUntil("article", () -> showsText(root, "Five habits for a better morning"));
    }

    @Test
    public void shoppingTabListsTheServersProducts() throws Exception {
        signIn("user-14");
        View root = openFeed(new FeedConfig.Builder(app, "10001"));
        TabLayout tabs = root.findViewById(R.id.feedTabLayout);
        // The tab bar is in sight, right above the pages it switches.
        int[] tabsAt = new int[2], pagerAt = new int[2];
        tabs.getLocationInWindow(tabsAt);
        root.findViewById(R.id.feedViewPager).getLocationInWindow(pagerAt);
        assertTrue(tabs.isShown() && tabs.getHeight() > 0 && tabsAt[1] + tabs.getHeight() == pagerAt[1]);
        tabs.getTabAt(1).select();
        waitUntil("products", () -> showsText(root, "Fashion") && showsText(root, "Digital"));
    }

    @Test
    public void settingsMenuLeadsToTheInquiryPage() throws Exception {
        signIn("user-15");
        View root = openFeed(new FeedConfig.Builder(app, "10001"));
        shown(root, MenuLayout.class).get(0).performClick();
        waitUntil("settings", () -> root.findViewById(R.id.layoutInquiry) != null);
        root.findViewById(R.id.layoutInquiry).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertTrue(page.getDataString().startsWith(System.getProperty("com.zenvitec.buzzad.benefit.host") + "inquiry"));
        assertEquals("10001", page.getData().getQueryParameter("unit_id"));
    }

    @Test
    public void anAdFetchedAgainIsRedrawnInPlaceAndAnUnchangedListIsLeftAsItIs() throws Exception {
        signIn("user-16");
        View root = openFeed(new FeedConfig.Builder(app, "10001"));
        View row = shown(root, NativeAdView.class).get(0);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView feedList = (RecyclerView) row.getParent();
        @SuppressWarnings("unchecked")
        ListAdapter<FeedListItem, ?> adapter = (ListAdapter<FeedListItem, ?>) feedList.getAdapter();
        List<String> updates = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeChanged(int start, int count) { updates.add("changed " + start); }
            @Override public void onItemRangeInserted(int start, int count) { updates.add("inserted " + start); }
            @Override public void onItemRangeRemoved(int start, int count) { updates.add("removed " + start); }
        });
        List<FeedListItem> items = new ArrayList<>(adapter.getCurrentList());
        AtomicBoolean done = new AtomicBoolean();
        adapter.submitList(new ArrayList<>(items), () -> done.set(true));
        waitUntil("the same list again", done::get);
        assertEquals(new ArrayList<String>(), updates);

        int at = feedList.getChildAdapterPosition(row);
        items.set(at, FeedListItem.Companion.getFeedListItemFromAd("10001", ((FeedListItem.AdHolder) items.get(at)).getAd()));
        done.set(false);
        adapter.submitList(items, () -> done.set(true));
        waitUntil("the ad fetched again", done::get);
        assertEquals(List.of("changed " + at), updates);
    }
}
