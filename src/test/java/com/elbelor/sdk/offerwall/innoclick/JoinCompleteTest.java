package com.elbelor.sdk.offerwall.innoclick;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import com.elbelor.sdk.offerwall.innoclick.listener.InnovalueListener;
import com.elbelor.sdk.offerwall.innoclick.preference.OfferwallPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.innoclick.InnoclickStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdIdClient.class)
public class JoinCompleteTest {
    private final List<String> events = new ArrayList<>();
    private Context context;

    @Before
    public void setUp() {
        InnoclickStandIn.start();
        context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        InnovalueSDK.getInstance().clearUserData();
    }

    @Test
    public void joinCompletePostsTheJoinEventWithTheDeviceIds() throws Exception {
        InnovalueSDK.getInstance().setUserName("NOTITOME");
        InnovalueSDK.getInstance().joinComplete(context, new Recorder());
        Wait.until(() -> !events.isEmpty());

        assertEquals("[joined]", events.toString());
        Map<String, String> posted = InnoclickStandIn.cpaEvents().get(0);
        assertEquals("2", posted.get("action"));
        assertEquals(ShadowAdIdClient.AD_ID, posted.get("advid"));
        assertEquals("a1b2c3", posted.get("android_id"));
        assertEquals("", posted.get("referrer"));
    }

    @Test
    public void serverRefusalsReachOnErrorJoinWithTheServerMessage() throws Exception {
        InnovalueSDK.getInstance().setUserName("NOTITOME");
        InnovalueSDK.getInstance().joinComplete(context, new Recorder());
        Wait.until(() -> events.size() == 1);
        InnovalueSDK.getInstance().joinComplete(context, new Recorder());
        Wait.until(() -> events.size() == 2);
        InnovalueSDK.getInstance().setUserName("UNKNOWN");
        InnovalueSDK.getInstance().joinComplete(context, new Recorder());
        Wait.until(() -> events.size() == 3);

        assertEquals("[joined, errorJoin Already joined, errorJoin Unregistered media]", events.toString());
    }

    @Test
    public void storedReferrerIsSent() throws Exception {
        OfferwallPreferences.getInstance().setReferrer(context, "utm_source=partner");
        InnovalueSDK.getInstance().setUserName("NOTITOME");
        InnovalueSDK.getInstance().joinComplete(context, new Recorder());
        Wait.until(() -> !events.isEmpty());

        assertEquals("utm_source=partner", InnoclickStandIn.cpaEvents().get(0).get("referrer"));
    }

    private class Recorder implements InnovalueListener {
        public void onExecuted() { events.add("executed"); }
        public void onJoined() { events.add("joined"); }
        public void onMissionCompleted() { events.add("mission"); }
        public void onCustomCompleted() { events.add("custom"); }
        public void onErrorExecute(String message) { events.add("errorExecute " + message); }
        public void onErrorJoin(String message) { events.add("errorJoin " + message); }
        public void onErrorMission(String message) { events.add("errorMission " + message); }
        public void onErrorCustom(String message) { events.add("errorCustom " + message); }
        public void onCheckedPointReceive(String icon, String point) { events.add("total " + point); }
        public void onFailedCheckForPoint(String message) { events.add("totalFailed " + message); }
        public void onPointByResult(String icon, String point) { events.add("bought " + point); }
        public void onFailedByPointBuy(String message) { events.add("buyFailed " + message); }
    }
}
