package com.calvafen.mobile.consumer.views;

import androidx.viewpager2.widget.ViewPager2;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Helper to manage resuming and pausing of multiple videos present on the product image pager
 */
public class ProductImageVideoHelper extends ViewPager2.OnPageChangeCallback {

    private final Map<Integer, ExoPlayerVideoView> videoMap = new HashMap<>();
    private int currentPosition;

    @Inject
    public ProductImageVideoHelper() {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is stored first so that mayBeStartVideo can tell whether a view created
        // later belongs to the visible page.
        currentPosition = position;
        //pause other videos
        pauseOtherVideos(position);

        final ExoPlayerVideoView exoPlayerVideoView = videoMap.get(position);
        if (exoPlayerVideoView != null) {
            // A paused player is resumed; any other player is initialized. initializePlayer is
            // therefore also called on a player that has not been paused.
            if (exoPlayerVideoView.isPaused()) {
                exoPlayerVideoView.resume();
            } else {
                exoPlayerVideoView.initializePlayer();
            }
        }
    }

    /**
     * Releases all registered video players
     */
    public void releaseVideos() {
        // The players stay in the map after release, so a later resume or select still reaches
        // them.
        for (ExoPlayerVideoView videoPlayer : videoMap.values()) {
            videoPlayer.releasePlayer();
        }
    }

    /**
     * Pauses all registered videos
     */
    public void pauseVideos() {
        for (ExoPlayerVideoView videoPlayer : videoMap.values()) {
            videoPlayer.pause();
        }
    }

    /**
     * Resumes all registered videos
     */
    public void resumeVideos() {
        for (ExoPlayerVideoView videoPlayer : videoMap.values()) {
            videoPlayer.resume();
        }
    }

    /**
     * Removes the video at the given position and releases its player
     */
    public void remove(int position) {
        ExoPlayerVideoView playerVideoView = videoMap.remove(position);
        if (playerVideoView != null) {
            playerVideoView.releasePlayer();
        }

    }

    /**
     * An existing entry at the same position is replaced without being released.
     */
    public void put(int position, ExoPlayerVideoView playerVideoView) {
        videoMap.put(position, playerVideoView);
    }

    private void pauseOtherVideos(int position) {
        for (int pos : videoMap.keySet()) {
            if (pos != position) {
                final ExoPlayerVideoView videoView = videoMap.get(pos);
                if (videoView != null) {
                    videoView.pause();
                }
            }
        }
    }

    /**
     * Starts the video at the given position only if that position is the current page
     */
    public void mayBeStartVideo(int position) {
        //didn't swipe to that view even after view created
        //so return
        if (currentPosition != position) {
            return;
        }

        final ExoPlayerVideoView videoView = videoMap.get(position);
        if (videoView != null) {
            videoView.initializePlayer();
        }
    }
}
