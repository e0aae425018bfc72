/*
 * Plays a video from a fixed address in the player layout with standard playback controls, and
 * starts playback as soon as the activity is created.
 */
package com.valmefen.notitome.mezzo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.valmefen.notitome.R;

public class PlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player);

        VideoView video = (VideoView)findViewById(R.id.video_area);
        MediaController media = new MediaController(this);
        // Anchoring to the VideoView places the controller bar over the video, and
        // setMediaController links it so its buttons drive playback.
        media.setAnchorView(video);

        String url = "https://video.example/pre_roll/bts_run.mp4";
        Uri video_adrs = Uri.parse(url);

        video.setMediaController(media);
        video.setVideoURI(video_adrs);
        video.requestFocus();
        video.start();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
