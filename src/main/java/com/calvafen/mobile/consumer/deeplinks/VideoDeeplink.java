/*
 * Carries a video URL, taken from the deeplink's last path segment, and two playback hints: the
 * pip flag and an audio mode. Its Intent opens VideoActivity for that URL.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvafen.mobile.consumer.ui.video.VideoActivity;

public class VideoDeeplink extends DeepLink {
    private final String videoUrl;
    private final boolean isPlayInPlace;
    private final String audioBehavior;

    public VideoDeeplink(Uri uri) {
        // A null URI gives a null URL, isPlayInPlace false and no audio mode.
        if (uri != null) {
            videoUrl = uri.getLastPathSegment();
            isPlayInPlace = uri.getBooleanQueryParameter("pip", false);
            audioBehavior = uri.getQueryParameter("audio");
        } else {
            videoUrl = null;
            isPlayInPlace = false;
            audioBehavior = null;
        }
    }

    @Override
    public Intent getIntent(Context context) {
        return VideoActivity.newInstance(context, videoUrl);
    }

    public boolean isPlayInPlace() {
        return isPlayInPlace;
    }
    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isAudioDisabled() {
        // The audio parameter is compared case-insensitively: "off" disables audio, "visible"
        // unmutes, and an absent or other value makes both checks false.
        return "OFF".equalsIgnoreCase(audioBehavior);
    }

    public boolean isUnmuteWhenViewIsVisible() {
        return "visible".equalsIgnoreCase(audioBehavior);
    }
    @Override
    protected String getUriPart() {
        // The URI part has no URL or parameters, so serializing drops them.
        return "video";
    }
}
