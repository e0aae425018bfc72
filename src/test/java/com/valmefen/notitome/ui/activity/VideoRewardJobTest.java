package com.valmefen.notitome.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.valmefen.notitome.AppScreens;
import com.valmefen.notitome.R;
import com.valmefen.notitome.ShadowAdvertisingId;
import com.valmefen.notitome.manager.NotiDataManager;
import com.zenlero.sdk.ZenleroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.util.ArrayList;

import standin.app.AppServer;
import standin.smallsdks.SmallSdksStandIn;

/** Video reward: the Today list's video button plays a Zenlero ad, and a watched ad earns points. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdvertisingId.class)
public class VideoRewardJobTest {

    private static SurfaceView surface(View view) {
        if (view instanceof SurfaceView) return (SurfaceView) view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            SurfaceView found = surface(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aWatchedVideoAdEarnsPoints() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        AppServer server = AppScreens.fresh();
        AppScreens.offerwallStandIns();
        AppScreens.loggedIn(server, "tester");
        ActivityController<AvNotiToMe> main = Robolectric.buildActivity(AvNotiToMe.class).setup();
        AppScreens.until(() -> NotiDataManager.getInstance().getTodayList() != null);
        int points = server.member("tester").get("point").getAsInt();
        View video = AppScreens.shown(main.get().findViewById(R.id.content_frame), R.id.video_image);
        AppScreens.pass(4000);
        // The first start fetches the creative and has no ad yet: the Mezzo video is asked instead.
        video.performClick();
        AppScreens.until(() -> SmallSdksStandIn.record().toString().contains("/mezzo/ad?api=requestMovie&"));
        File creative = new File(RuntimeEnvironment.getApplication().getFilesDir(), "zenlero/media/creative.mp4");
        AppScreens.until(creative::exists);
        AppScreens.pass(4000);
        video.performClick();
        AppScreens.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ZenleroActivity> ad = Robolectric.buildActivity(ZenleroActivity.class, intent).setup();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface(ad.get().getWindow().getDecorView())).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        AppScreens.pass(16000);
        AppScreens.until(() -> server.count("nialnal/rotogos") == 1);
        AppScreens.until(() -> server.member("tester").get("point").getAsInt() > points);
        // The app shows the new balance once its own refresh has come back.
        AppScreens.until(() -> server.member("tester").get("point").getAsInt() == NotiDataManager.getInstance().getTodayList().NOTI_POINT);
    }
}
