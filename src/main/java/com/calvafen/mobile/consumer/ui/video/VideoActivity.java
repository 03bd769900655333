/*
 * Shows one video whose URL comes from the launch intent, and keeps the playback position across
 * stops and recreation. The URL is read in onCreate, and any saved position is restored there.
 * onStart calls playVideo, which starts the player, seeks to the kept position, shows the controls
 * and unmutes. onStop releases the player and keeps the position it returns. onSaveInstanceState
 * then writes that position into the bundle, so the next onCreate can read it back.
 */
package com.calvafen.mobile.consumer.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.views.ExoPlayerVideoView;

/**
 * Plays one video URL full screen with sound and controls; the position survives rotation.
 */
public class VideoActivity extends AbstractStyledActivity {
    private static final String EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL";
    private static final String STATE_POSITION = "STATE_POSITION";

    private ExoPlayerVideoView videoView;
    /**
     * Null until a saved state or a released player supplies a value; while null, nothing is
     * written to the saved state.
     */
    private Long position;

    public static Intent newInstance(Context context, String videoUrl) {
        return new Intent(context, VideoActivity.class).putExtra(EXTRA_VIDEO_URL, videoUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        videoView = findViewById(R.id.video_view);
        videoView.setUrl(getIntent().getStringExtra(EXTRA_VIDEO_URL));
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_POSITION)) {
            position = savedInstanceState.getLong(STATE_POSITION);
        }
    }

    /**
     * Starts playing a video opened on this screen; subclasses whose URL arrives later call it.
     */
    protected void playVideo(String url) {
        videoView.setUrl(url);
        // Seeking, showing the controls and unmuting happen only when initializePlayer returns
        // true.
        if (videoView.initializePlayer()) {
            videoView.setVideoPosition(position);
            videoView.showVideoControls();
            videoView.unmute();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        playVideo(getIntent().getStringExtra(EXTRA_VIDEO_URL));
    }

    @Override
    protected void onStop() {
        Long current = videoView.releasePlayer();
        // A null from releasePlayer leaves the earlier position in place. For example, a restored
        // 42000 survives a stop that returns no position.
        if (current != null) {
            position = current;
        }
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (position != null) {
            outState.putLong(STATE_POSITION, position);
        }
    }

    @Override
    protected String getCurrentScreen() {
        return "VIDEO";
    }
}
