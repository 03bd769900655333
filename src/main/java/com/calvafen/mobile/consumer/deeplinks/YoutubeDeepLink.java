/*
 * Handles youtube deeplinks whose resource id is a full, percent-encoded YouTube URL. getIntent
 * uses the standalone YouTube player only when four conditions hold: the URL has a v parameter, an
 * API key exists, and the app is both installed and enabled. Otherwise it opens the URL in a web
 * view.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.youtube.player.YouTubeIntents;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.calvafen.mobile.consumer.ui.misc.WebViewActivity;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;

public class YoutubeDeepLink extends DeepLink {

    private static final PsLog log = new PsLog(DeepLink.class);
    private final String url;

    public YoutubeDeepLink(Uri uri) {
        if (!getResource(uri).equalsIgnoreCase("youtube")) {
            throw new IllegalArgumentException("Resource type isn't youtube");
        }
        // Decoding here and encoding in getUriPart keep the URL intact across a round trip.
        this.url = Uri.decode(getResourceID(uri));

        if (this.url == null) {
            throw new IllegalArgumentException("No url");
        }
    }

    @Override
    public Intent getIntent(Context context) {
        String videoToPlay = getYoutubeVideoId();
        String youtubeApiKey = PSUtils.places(); // our api key is the same for places and youtube
        // The player branch casts context to Activity, so callers must pass an Activity whenever
        // YouTube may be used.
        if (videoToPlay != null && !TextUtils.isEmpty(youtubeApiKey) && YouTubeIntents.isYouTubeInstalled(context) && isYoutubeEnabled(context)) {
            return YouTubeStandalonePlayer.createVideoIntent((Activity) context, PSUtils.places(), videoToPlay);
        } else {
            return WebViewActivity.makeViewUrlIntent(context, url);
        }
    }

    @Override
    protected String getUriPart() {
        return "youtube/" + Uri.encode(url);
    }

    public String getYoutubeVideoId() {
        return Uri.parse(url).getQueryParameter("v");
    }

    public static String getYoutubeVideoUrl(String url) {
        return Uri.decode(getResourceID(Uri.parse(url)));
    }

    public static boolean isYoutubeEnabled(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo("com.google.android.youtube", 0).enabled;
        } catch (Exception e) {
            log.e("Youtube's applicationInfo not found using PackageManager", e);
            return false;
        }
    }
}
