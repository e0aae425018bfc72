package com.elbelor.sdk.offerwall.innoclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elbelor.sdk.offerwall.innoclick.data.AdItem;
import com.elbelor.sdk.offerwall.innoclick.data.DetailResult;
import com.elbelor.sdk.offerwall.innoclick.data.InnovalueUser;
import com.elbelor.sdk.offerwall.innoclick.listener.DetailResultCallback;
import com.elbelor.sdk.offerwall.innoclick.listener.InnovalueListener;
import com.elbelor.sdk.offerwall.innoclick.listener.ResultCallback;
import com.elbelor.sdk.offerwall.innoclick.network.AdClickRequest;
import com.elbelor.sdk.offerwall.innoclick.network.DetailLoader;
import com.elbelor.sdk.offerwall.innoclick.network.PointBuyLoader;
import com.elbelor.sdk.offerwall.innoclick.network.PointTotalLoader;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;
import com.elbelor.sdk.offerwall.innoclick.ui.InnovaluePointActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    private final List<String> events = new ArrayList<>();
    private Context context;
    private InnovalueUser user;

    @Before
    public void setUp() {
        context = Host.start();
        user = Host.withIds();
    }

    /** Tries an offer and asks for its reward through the SDK's own requests. */
    private void earn(String mid) throws Exception {
        assertEquals("tried", last(() -> tryOffer(mid)));
        assertEquals("rewarded " + mid, last(() -> reward(mid)));
        events.clear();
    }

    private void tryOffer(String mid) {
        AdItem item = new AdItem();
        item.setMid(mid);
        new DetailLoader(context, user, item, 0, new DetailResultCallback() {
            public void onData(DetailResult result, int key) { events.add("tried"); }
            public void onError(String message) { events.add("tryFailed " + message); }
        }).load();
    }

    private void reward(String mid) {
        new AdClickRequest(context, mid, user, new ResultCallback() {
            public void onSuccess(String adId) { events.add("rewarded " + adId); }
            public void onResult(String point, String m, int open, boolean packet) { }
            public void onError(String message) { events.add("rewardFailed " + message); }
        }).send();
    }

    private String last(Runnable request) throws Exception {
        int size = events.size();
        request.run();
        Wait.until(() -> events.size() > size);
        return events.get(events.size() - 1);
    }

    private InnovaluePointActivity openHistory() throws Exception {
        Intent intent = new Intent(context, InnovaluePointActivity.class).putExtra("mUser", InnovalueSDK.getInstance().getConf());
        InnovaluePointActivity activity = Robolectric.buildActivity(InnovaluePointActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);
        Wait.until(() -> Views.all(root, android.widget.ProgressBar.class).get(0).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void earnedPointsAreTotalledSpentAndListed() throws Exception {
        earn("1003");
        earn("1002");

        assertEquals("total 650", last(() -> new PointTotalLoader(context, user, new Recorder()).load()));
        assertEquals("bought 550", last(() -> new PointBuyLoader(context, 100, user, new Recorder()).load()));
        assertEquals("total 550", last(() -> new PointTotalLoader(context, user, new Recorder()).load()));

        InnovaluePointActivity history = openHistory();
        ListView list = Views.all(history.findViewById(android.R.id.content), ListView.class).get(0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("[Book Town, 150]", Views.texts(list.getAdapter().getView(0, null, list)).toString());
        assertEquals("[Daily Coupon Club, 500]", Views.texts(list.getAdapter().getView(1, null, list)).toString());
    }

    @Test
    public void buyingMoreThanTheTotalIsRefusedWithTheServerMessage() throws Exception {
        earn("1003");

        assertEquals("buyFailed Not enough points", last(() -> new PointBuyLoader(context, 151, user, new Recorder()).load()));
        assertEquals("buyFailed Not enough points", last(() -> new PointBuyLoader(context, -5, user, new Recorder()).load()));
        assertEquals("total 150", last(() -> new PointTotalLoader(context, user, new Recorder()).load()));
    }

    @Test
    public void refusedTriesAndRewardsReachTheErrorCallbacks() throws Exception {
        assertEquals("rewardFailed Participation not confirmed", last(() -> reward("1003")));
        assertEquals("tryFailed No such offer", last(() -> tryOffer("9999")));
        earn("1003");
        assertEquals("rewardFailed Already rewarded", last(() -> reward("1003")));
        assertEquals("tryFailed Already rewarded", last(() -> tryOffer("1003")));
    }

    @Test
    public void refusedRequestsReachTheFailureCallbacks() throws Exception {
        user.setPid("UNKNOWN");

        assertEquals("totalFailed Unregistered media", last(() -> new PointTotalLoader(context, user, new Recorder()).load()));
        assertEquals("buyFailed Unregistered media", last(() -> new PointBuyLoader(context, 10, user, new Recorder()).load()));
    }

    @Test
    public void missingIdsFailTheRequestWithTheRetryMessage() throws Exception {
        user.setAdID(null);

        assertEquals("totalFailed " + LocalizedStrings.readInfoFailedRetry[0],
                last(() -> new PointTotalLoader(context, user, new Recorder()).load()));
    }

    @Test
    public void emptyHistoryShowsTheNoHistoryMessage() throws Exception {
        InnovaluePointActivity history = openHistory();

        assertTrue(Views.texts(history.findViewById(android.R.id.content)).contains(LocalizedStrings.noRecentHistoryMessage[0]));
    }

    @Test
    public void unreadableHistoryClosesTheScreen() throws Exception {
        user.setPid("UNKNOWN");
        InnovaluePointActivity history = openHistory();

        assertTrue(history.isFinishing());
    }

    private class Recorder implements InnovalueListener {
        public void onExecuted() { }
        public void onJoined() { }
        public void onMissionCompleted() { }
        public void onCustomCompleted() { }
        public void onErrorExecute(String message) { }
        public void onErrorJoin(String message) { }
        public void onErrorMission(String message) { }
        public void onErrorCustom(String message) { }
        public void onCheckedPointReceive(String message, String point) { events.add("total " + point); }
        public void onFailedCheckForPoint(String message) { events.add("totalFailed " + message); }
        public void onPointByResult(String message, String point) { events.add("bought " + point); }
        public void onFailedByPointBuy(String message) { events.add("buyFailed " + message); }
    }
}
