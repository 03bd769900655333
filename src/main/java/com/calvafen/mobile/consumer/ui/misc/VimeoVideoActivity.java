/*
 * Plays a Vimeo video by id in two steps. onCreate first checks that the config enables Vimeo,
 * then fetches the video details with the config's access token. The success callback stores the
 * first file link in videoLink and plays it. onStart plays that stored link again when the
 * activity comes back. Errors and missing files show an alert.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.ui.video.VideoActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.v2.data.repo.VimeoVideoFacade;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * Plays a Vimeo video by id: its playable file link is fetched with the config's Vimeo access
 * token, then played like any other video.
 */
public class VimeoVideoActivity extends VideoActivity {
    /**
     * Key for the Vimeo id that createIntent writes and onCreate reads.
     */
    private static final String EXTRA_VIMEO_ID = "EXTRA_VIMEO_ID";

    @Inject
    VimeoVideoFacade vimeoVideoFacade;

    /**
     * Stays null until a fetch returns at least one file; onStart checks it.
     */
    private String videoLink;

    public static Intent createIntent(Context context, String vimeoVideoId) {
        return new Intent(context, VimeoVideoActivity.class).putExtra(EXTRA_VIMEO_ID, vimeoVideoId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so vimeoVideoFacade is set before the fetch below.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // When Vimeo is disabled, alerts and finishes, and the return skips the fetch.
        if (!getMobileConfig().isVimeoEnabled()) {
            ErrorHelper.alertUser(R.string.video_unavailable_err);
            finish();
            return;
        }
        showProgressView();
        vimeoVideoFacade.getVideoDetails(getMobileConfig().getVimeoAccessToken(),
                getIntent().getStringExtra(EXTRA_VIMEO_ID),
                video -> {
                    hideProgressView();
                    if (video.files != null && !video.files.isEmpty()) {
                        // Only the first file is used, so a list [a, b] plays a.
                        videoLink = video.files.get(0).link;
                        playVideo(videoLink);
                    } else {
                        // An empty or missing file list shows an alert while the activity stays
                        // open.
                        ErrorHelper.alertUser(R.string.video_unavailable_err);
                    }
                },
                new PSErrorListener() {
                    @Override
                    public void onError(PSErrorResponse error) {
                        // Failure hides the spinner and alerts the user; videoLink stays null.
                        hideProgressView();
                        ErrorHelper.alertUser(R.string.video_unavailable_err);
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The link is known only after the first fetch; before it the base class had no URL.
        if (videoLink != null) {
            playVideo(videoLink);
        }
    }

    @Override
    protected String getCurrentScreen() {
        return "VIMEO_VIDEO";
    }
}
