package com.zenvitec.exoplayer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.zenvitec.buzzscreen.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** Video views: the video ad view on the served ExoPlayer takes a player, shows reward progress and its overlay's buttons. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdViewWrapperTest {

    @Test
    public void wrapperTakesPlayerAndOverlayButtonsWork() {
        Application app = RuntimeEnvironment.getApplication();
        VideoAdViewWrapper wrapper = new VideoAdViewWrapper(app, R.layout.layout_exo_simple_player_fullscreen_overlay);
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(app).build();
        wrapper.setPlayer(player);

        final AtomicBoolean back = new AtomicBoolean();
        wrapper.setOnBackButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back.set(true);
            }
        });
        assertTrue(wrapper.getPlayerView().findViewById(R.id.bsExoPlayerBackButton).performClick());
        assertTrue(back.get());

        wrapper.setRewardProgress(500);
        ProgressBar progress = wrapper.getPlayerView().findViewById(R.id.bsExoControllerRewardProgressbar);
        assertEquals(500, progress.getProgress());
        assertSame(player, ((com.google.android.exoplayer2.ui.PlayerView) wrapper.getPlayerView()).getPlayer());
        player.release();
    }
}
