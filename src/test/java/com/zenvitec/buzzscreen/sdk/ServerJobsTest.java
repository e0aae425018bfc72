package com.zenvitec.buzzscreen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;

import com.zenvitec.buzzscreen.sdk.content.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.model.LandingType;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.VideoPlayerActivity;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.LockScreenProvider;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.RestartReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.ServerSocket;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** Referral, the user's points, feed channels, the feed's video player and the restart receiver, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest extends LockscreenTestBase {

    private int registerDevice() throws Exception {
        deviceInit();
        return BuzzScreen.getInstance().getUserProfile().getUserDeviceId();
    }

    @Test
    public void referralIsPostedAndTheUserIsRead() throws Exception {
        int device = registerDevice();
        LockScreenProvider provider = BuzzLocker.getInstance().getLockScreenProvider();
        final AtomicBoolean posted = new AtomicBoolean();
        provider.getPostUserReferralUseCase().execute(device, "R1000").subscribe(() -> posted.set(true), e -> { throw new AssertionError(e); });
        waitUntil("referral", posted::get);
        assertTrue(sent("POST users/" + device + "/referral"));

        final AtomicReference<Object> user = new AtomicReference<>();
        provider.getGetUserUserCase().execute(device).subscribe(user::set, e -> { throw new AssertionError(e); });
        waitUntil("user", () -> user.get() != null);
    }

    /** After registering a referral code, ReferralHelper tells the user that no further one can be registered. */
    @Test
    public void userWithAReferrerCannotRegisterAnother() throws Exception {
        int device = registerDevice();
        final AtomicBoolean posted = new AtomicBoolean();
        ReferralHelper.callReferral(device, "R1000", new ReferralHelper.ReferralResponseListener() {
            @Override public void onSuccess() { posted.set(true); }
            @Override public void onFail() { throw new AssertionError("referral failed"); }
            @Override public void onNetworkError(String message) { throw new AssertionError(message); }
        });
        waitUntil("referral", posted::get);

        final AtomicReference<Boolean> canRegister = new AtomicReference<>();
        ReferralHelper.callUser(device, new ReferralHelper.UserResponseListener() {
            @Override public void onSuccess(boolean campaignActive, String referralCode, int rewardAmount, boolean able, boolean ended) {
                canRegister.set(able);
            }
            @Override public void onNetworkError(String message) { throw new AssertionError(message); }
        });
        waitUntil("user", () -> canRegister.get() != null);
        assertFalse(canRegister.get());
    }

    @Test
    public void feedChannelsComeFromTheServer() throws Exception {
        registerDevice();
        final AtomicReference<Collection<ContentChannel>> channels = new AtomicReference<>();
        BuzzLocker.getInstance().getLockScreenProvider().getFetchContentChannelsUseCase().execute("31,32")
                .subscribe(channels::set, e -> { throw new AssertionError(e); });
        waitUntil("channels", () -> channels.get() != null);
        assertEquals(2, channels.get().size());
    }

    /** The feed's YouTube player fires the item's click tracker as it opens; a tracker whose server is down changes nothing. */
    @Test
    public void youtubeVideoOpensWhenItsTrackerIsDown() throws Exception {
        registerDevice();
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Intent intent = new Intent(app, VideoPlayerActivity.class)
                .setData(Uri.parse("http://127.0.0.1:" + closedPort + "/click"))
                .putExtra(VideoPlayerActivity.EXTRA_LANDING_TYPE, LandingType.YOUTUBE_PLAYER)
                .putExtra(VideoPlayerActivity.EXTRA_VIDEO_ID, "video-1");
        // The tracker call runs as the player is made, so its outcome is known once the player is shown.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
            FrameLayout videoFrame = activity.findViewById(R.id.videoFrame);
            waitUntil("player", () -> videoFrame.getChildCount() > 0);
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        assertTrue("tracker failure was not handled: " + undelivered, undelivered.isEmpty());
    }

    @Test
    public void bootRestartsTheLockerServiceOfAnActiveLockScreen() throws Exception {
        registerDevice();
        BuzzScreen.getInstance().getPreferenceStore().putBoolean(PrefKey.ENABLED, true);
        new RestartReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull("locker service started", service);
        assertEquals(LockerService.class.getName(), service.getComponent().getClassName());
    }
}
