// Stand-in for the YouTube Android Player API, which no registry here serves. Without the player
// service the video intent opens the video's watch page.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {
  private YouTubeStandalonePlayer() {
  }

  public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
    return new Intent(Intent.ACTION_VIEW,
        Uri.parse("https://www.youtube.com/watch?v=" + Uri.encode(videoId)));
  }
}
