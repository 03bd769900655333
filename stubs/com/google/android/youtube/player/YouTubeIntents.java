// Stand-in for the YouTube Android Player API, which no registry here serves. The player service
// is not available on this host, so callers fall back to showing the video's page.
package com.google.android.youtube.player;

import android.content.Context;

public final class YouTubeIntents {
  private YouTubeIntents() {
  }

  public static boolean isYouTubeInstalled(Context context) {
    // False even when YouTube is installed.
    return false;
  }
}
