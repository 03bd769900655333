/*
 * Plays a 360 video in an ExoPlayerVideoView whose player exists only between onStart and onStop.
 * newInstance stores the URL and the embedded flag as arguments, onCreateView finds the video
 * view, and onStart picks the URL and starts the player. When there are no arguments,
 * getTabVideoUrl searches the current mobile config for the URL.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;
import com.calvafen.mobile.consumer.deeplinks.Three60DeepLink;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.mobileconfig.Tab;
import com.calvafen.mobile.consumer.views.ExoPlayerVideoView;

/**
 * Plays a 360 video. Embedded in a layout cell it plays muted without controls; as a tab (no
 * arguments) it plays the video named by the tab's three60video deep link.
 */
public class Three60ViewFragment extends Fragment {
    private static final String ARG_VIDEO_URL = "ARG_VIDEO_URL";
    private static final String ARG_EMBEDDED = "ARG_EMBEDDED";

    private ExoPlayerVideoView videoView;

    /**
     * Arguments survive fragment recreation, unlike constructor parameters, so the URL and flag
     * stay available to onStart.
     */
    public static Three60ViewFragment newInstance(String videoUrl, boolean embedded) {
        Three60ViewFragment fragment = new Three60ViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VIDEO_URL, videoUrl);
        args.putBoolean(ARG_EMBEDDED, embedded);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three60_view, container, false);
        videoView = view.findViewById(R.id.video_view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        // With no arguments the fragment counts as not embedded, so tab mode gets controls.
        boolean embedded = args != null && args.getBoolean(ARG_EMBEDDED);
        // When no tab matches, the URL is null.
        videoView.setUrl(args != null ? args.getString(ARG_VIDEO_URL) : getTabVideoUrl());
        // Mute or controls are applied only when initializePlayer reports success.
        if (videoView.initializePlayer()) {
            if (embedded) {
                videoView.mute();
            } else {
                videoView.showVideoControls();
            }
        }
    }

    @Override
    public void onStop() {
        // Releases the player on every stop, so each onStart builds a fresh one.
        videoView.releasePlayer();
        super.onStop();
    }

    /**
     * "three60video://host/<url>" tabs carry the video as the path after the host.
     */
    private String getTabVideoUrl() {
        // Returns null when no config has loaded yet.
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        if (mobileConfig == null) {
            return null;
        }
        // Tabs are checked in config order, and the first tab whose deep link parses as a
        // Three60DeepLink wins.
        for (Tab tab : mobileConfig.getTabs()) {
            Optional<String> deepLink = tab.getDeepLink();
            if (deepLink.isPresent() && DeepLink.fromUri(Uri.parse(deepLink.get())) instanceof Three60DeepLink) {
                String path = Uri.parse(deepLink.get()).getPath();
                // Drops the leading slash, for example "/media/a.mp4" becomes "media/a.mp4". A
                // path of only "/" has length 1 and is returned unchanged, as is a null path.
                return (path != null && path.length() > 1) ? path.substring(1) : path;
            }
        }
        return null;
    }
}
