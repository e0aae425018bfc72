package com.zenvitec.buzzvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenvitec.buzzad.benefit.BuzzAdBenefit;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.core.models.Ad;
import com.zenvitec.buzzad.benefit.core.models.AutoplayType;
import com.zenvitec.buzzad.benefit.core.models.UserPreferences;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.presentation.media.MediaView;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.video.VideoErrorStatus;
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener;
import com.zenvitec.buzzad.benefit.presentation.video.VideoMediaViewComponent;
import com.zenvitec.buzzvideo.landing.VideoLandingActivity;
import com.zenvitec.buzzvideo.redux.BuzzVideoState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.benefit.BenefitStandIn;
import standin.video.VideoStandIn;

/**
 * The video player's jobs, from the BuzzVideoView that the reward SDK's MediaView builds for a
 * VAST creative: ExoPlayer plays the stand-in's clip, the use cases call the video stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    private static final long CAMPAIGN_ID = 2001;

    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private MediaView mediaView;
    private BuzzVideoView videoView;
    private NativeAd nativeAd;
    private Ad ad;

    @Before
    public void setUp() throws Exception {
        BenefitStandIn.start();
        String videoBase = VideoStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        BuzzAdBenefit.init(app, new BuzzAdBenefitConfig.Builder(app).build());
        BuzzAdBenefit.setUserProfile(new UserProfile.Builder(null).userId("video-user").adId("ifa-video").build());
        runUntil(() -> BuzzAdBenefitBase.getInstance().getCore().getAuthManager().hasSession(), 15000);

        JsonObject campaign = VideoStandIn.get().campaign(CAMPAIGN_ID);
        JsonObject creative = new JsonObject();
        creative.addProperty("type", "VAST");
        creative.addProperty("title", campaign.get("title").getAsString());
        creative.addProperty("vast_tag", campaign.get("vast").getAsString());
        creative.addProperty("vast_click_through", videoBase + "/video/landing/" + CAMPAIGN_ID);
        creative.addProperty("thumbnail_url", campaign.get("thumbnail").getAsString());
        creative.addProperty("allow_replay", true);
        creative.addProperty("click_url", videoBase + "/video/click/" + CAMPAIGN_ID);
        JsonObject adJson = new JsonObject();
        adJson.addProperty("id", CAMPAIGN_ID);
        adJson.addProperty("name", campaign.get("title").getAsString());
        adJson.addProperty("reward", 10);
        adJson.add("creative", creative);
        ad = new Gson().fromJson(adJson, Ad.class);

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        mediaView = new MediaView(activity);
        mediaView.setCreative(ad.getCreative());
        nativeAd = new NativeAd("video-unit", ad);
        mediaView.setNativeCampaign(nativeAd);
        mediaView.setVideoEventListener(new VideoEventListener() {
            @Override public void onPause() { events.add("pause"); }
            @Override public void onResume() { events.add("resume"); }
            @Override public void onLanding() { events.add("landing"); }
            @Override public void onVideoStarted() { events.add("started"); }
            @Override public void onVideoEnded() { events.add("ended"); }
            @Override public void onReplay() { events.add("replay"); }
            @Override public void onError(VideoErrorStatus status, String message) { events.add("error " + status); }
        });
        root.addView(mediaView, new ViewGroup.LayoutParams(640, 360));
        findVideoView();
    }

    private void findVideoView() {
        ShadowLooper.idleMainLooper();
        ViewGroup component = (ViewGroup) mediaView.getComponent();
        for (int i = 0; i < component.getChildCount(); i++) {
            if (component.getChildAt(i) instanceof BuzzVideoView) {
                videoView = (BuzzVideoView) component.getChildAt(i);
            }
        }
        videoView.updateVisibilityIfNotLanded(true);
    }

    private BuzzVideoState state() {
        return videoView.store.getState().getBuzzVideoState();
    }

    /** Lets the player's threads and the stand-ins answer while the main looper's clock moves on. */
    private static void runUntil(Callable<Boolean> condition, long maxMs) throws Exception {
        for (long waited = 0; waited < maxMs && !condition.call(); waited += 100) {
            advance(100);
        }
        assertTrue("condition not reached in " + maxMs + " ms", condition.call());
    }

    private static void advance(long ms) throws InterruptedException {
        for (long step = 0; step < ms; step += 100) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private void click(int id) {
        View view = videoView.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    @Test
    public void videoIsReadyPlaysPausesProgressesAndCompletes() throws Exception {
        ImageView thumbnail = videoView.findViewById(R.id.thumbnailView);
        runUntil(() -> thumbnail.getDrawable() != null, 15000); // the ad's picture, before it plays
        click(R.id.controllerPlayBtn);
        runUntil(() -> state().getVideoState().getCurrentPosition() > 1000, 40000);
        assertTrue(state().getVideoState().isPlayerReady());
        assertTrue(videoView.isVideoPlaying());

        click(R.id.controllerPauseBtn);
        runUntil(videoView::isVideoPaused, 6000);
        advance(500);
        long pausedAt = state().getVideoState().getCurrentPosition();
        advance(1000);
        assertEquals(pausedAt, state().getVideoState().getCurrentPosition());

        click(R.id.controllerPlayBtn);
        runUntil(videoView::isVideoFinished, 40000);
        assertEquals("[started, pause, resume]", events.subList(0, 3).toString());
        assertEquals("ended", events.get(events.size() - 1));
    }

    @Test
    public void rewardIsRequestedOnceTheMinimumTimeIsWatched() throws Exception {
        int rewardedBefore = VideoStandIn.get().rewarded.size();
        click(R.id.controllerPlayBtn);
        runUntil(() -> state().getVideoState().getCurrentPosition() > 2000, 40000);
        assertFalse(state().getRewardState().getRequestedRewardOnProgress());
        assertEquals(rewardedBefore, VideoStandIn.get().rewarded.size());

        runUntil(() -> state().getCampaignState().isParticipated(), 40000);
        assertTrue(state().getRewardState().getRequestedRewardOnProgress());
        assertEquals(rewardedBefore + 1, VideoStandIn.get().rewarded.size());
        String session = VideoStandIn.get().rewarded.get(rewardedBefore);
        assertEquals(String.valueOf(CAMPAIGN_ID), VideoStandIn.get().sessions.get(session));
    }

    @Test
    public void callToActionOpensTheLandingScreenAndBackClosesIt() throws Exception {
        ((VideoMediaViewComponent) mediaView.getComponent()).click(true);
        runUntil(() -> state().getCampaignState().getVideoItem() != null, 15000);
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoLandingActivity.class.getName(), landing.getComponent().getClassName());

        ActivityController<VideoLandingActivity> controller =
                Robolectric.buildActivity(VideoLandingActivity.class, landing).setup();
        assertTrue(state().getLandingState().isLandedToVideoOverlay());

        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertFalse(state().getLandingState().isLandedToVideoOverlay());
    }

    @Test
    public void finishedVideoReplays() throws Exception {
        click(R.id.controllerPlayBtn);
        runUntil(videoView::isVideoFinished, 40000);
        View replay = videoView.findViewById(R.id.finishedPanelReplayButton);
        assertEquals(View.VISIBLE, replay.getVisibility());

        replay.performClick();
        runUntil(videoView::isVideoPlaying, 15000);
        assertTrue(events.contains("replay"));
    }

    @Test
    public void participatedAdStillPlaysAndPauses() throws Exception {
        nativeAd.markAsParticipated(); // the reward was already given, so clicks are not counted
        click(R.id.controllerPlayBtn);
        runUntil(videoView::isVideoPlaying, 40000);

        click(R.id.controllerPauseBtn);
        runUntil(videoView::isVideoPaused, 6000);
    }

    @Test
    public void videoPausedByTheUserStaysPausedAfterACall() throws Exception {
        // This user lets videos play by themselves; the ad is shown again with that setting.
        UserPreferences before = BuzzAdBenefit.getUserPreferences();
        BuzzAdBenefit.setUserPreferences(new UserPreferences.Builder(before).autoplayType(AutoplayType.ENABLED).build());
        try {
            mediaView.setCreative(ad.getCreative());
            mediaView.setNativeCampaign(nativeAd);
            findVideoView();
            click(R.id.controllerPlayBtn);
            runUntil(videoView::isVideoPlaying, 40000);
            Thread.sleep(1000); // the auto-play check, a second after the video shows, finds it playing
            advance(500);
            click(R.id.controllerPauseBtn);
            runUntil(videoView::isVideoPaused, 6000);

            // A call rings and ends.
            TelephonyManager phone = activity.getSystemService(TelephonyManager.class);
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
            advance(500);
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
            advance(3000);
            assertTrue(videoView.isVideoPaused());
        } finally {
            BuzzAdBenefit.setUserPreferences(before);
        }
    }
}
