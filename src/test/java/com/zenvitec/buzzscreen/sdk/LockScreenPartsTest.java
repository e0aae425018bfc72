package com.zenvitec.buzzscreen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenvitec.locker.BuzzLocker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import standin.core.CoreStandIn;
import standin.lockscreen.LockscreenStandIn;

/** What the lock screen shows beside its campaigns and what the user does from it: widgets, campaign report, video ads, the weather widget. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenPartsTest extends LockscreenTestBase {

    /** The app's path to the lock screen: device init, the locker service, then the activity screen-off starts. */
    private SimpleLockerSlidingActivity showLockScreen() throws Exception {
        deviceInit();
        BuzzLocker.getInstance().start();
        Robolectric.buildService(LockerService.class).create().startCommand(0, 1);
        waitUntil("campaign allocation", () -> sent("POST allocation/"));
        SimpleLockerSlidingActivity locker = Robolectric.buildActivity(SimpleLockerSlidingActivity.class).setup().get();
        waitUntil("a campaign on the lock screen", () -> locker.getCurrentCampaign() != null);
        return locker;
    }

    @Test
    public void sliderShowsTheUnlockRewardAndABannerAsksForTheOverlayPermission() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        SimpleLockerSlidingActivity locker = showLockScreen();
        TextView unlockReward = locker.findViewById(R.id.sliderLeftText);
        assertEquals("+ " + locker.getCurrentCampaign().getUnlockPoints(), unlockReward.getText().toString());
        assertEquals(View.VISIBLE, locker.findViewById(R.id.bannerContainer).getVisibility());
        // The right indicator (the action page's hint) sits in the lower right corner.
        View rightIndicator = locker.getSliderRightIndicator();
        int[] at = new int[2];
        rightIndicator.getLocationInWindow(at);
        View window = locker.getWindow().getDecorView();
        assertTrue(at[0] > window.getWidth() / 2 && at[1] > window.getHeight() / 2);
    }

    @Test
    public void campaignReportedFromTheLockScreenMenuIsPosted() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        SimpleLockerSlidingActivity locker = showLockScreen();
        long campaign = locker.getCurrentCampaign().getId();
        locker.findViewById(R.id.lockerMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menuReport).performClick();
        // the first reason in the report dialog
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitUntil("report posted", () -> sent("POST report_campaign/"));
        assertTrue(LockscreenStandIn.record().stream().anyMatch(line -> line.startsWith("POST report_campaign/")
                && line.contains("campaign_id=" + campaign) && line.contains("report_reason=")));
    }

    @Test
    public void videoAdOnTheLockScreenPlaysOnWifiAfterItsClick() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SimpleLockerSlidingActivity locker = showLockScreen();
        ViewPager pager = (ViewPager) locker.findViewById(R.id.bsPager);
        // the video campaign (503) is on a rolling page
        for (int page = 1; page < pager.getAdapter().getCount() && locker.getCurrentCampaign().getId() != 503; page++) {
            pager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(503, locker.getCurrentCampaign().getId());
        waitUntil("the video click tracked", () -> sent("GET videos/503/click"));
        waitUntil("the video streamed", () -> sent("GET videos/503.mp4"));
    }

    @Test
    public void theWeatherWidgetOpensOnTheSavedPlace() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        System.setProperty("com.zenvitec.lib.weather.host", CoreStandIn.start());
        // the place the user saved in the weather's location list
        RuntimeEnvironment.getApplication().getSharedPreferences("com.zenvitec.lib.weather.location", Context.MODE_PRIVATE)
                .edit().putString("saved_locations", "[{\"name\":\"Busan_Busan\",\"code\":\"223800\"}]").commit();
        SimpleLockerSlidingActivity locker = showLockScreen();
        locker.showWeatherWidget("Busan", "KR");
        waitUntil("the widget with the saved place selected", () -> {
            Fragment widget = locker.getSupportFragmentManager().findFragmentByTag("WeatherFragmentTag");
            RecyclerView saved = widget == null || widget.getView() == null ? null
                    : widget.getView().findViewById(com.zenvitec.weather.R.id.savedLocations);
            return saved != null && saved.getChildCount() == 1
                    && "Busan".contentEquals(((TextView) saved.getChildAt(0).findViewById(com.zenvitec.weather.R.id.title)).getText())
                    && saved.getChildAt(0).findViewById(com.zenvitec.weather.R.id.checkbox).getVisibility() == View.VISIBLE;
        });
    }
}
