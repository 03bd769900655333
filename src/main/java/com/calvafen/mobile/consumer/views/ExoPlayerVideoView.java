/*
 * Plays one URL on a loop inside a FrameLayout, starting muted, with a sound icon that toggles
 * mute when tapped. The caller sets a URL and then calls initializePlayer, which builds an HTTP
 * source behind a process-wide disk cache and passes it to setMediaSource, which creates and
 * prepares the player. releasePlayer tears the player down and returns its position, so
 * setVideoPosition can restore it after a later initializePlayer. isMute and currentVolume hold
 * the mute state and the volume to restore, and mute, unmute, setDefaultVolume and setMediaSource
 * all share them. The visibility checks measure the view's global visible rect, so callers can
 * decide when to play, pause or unmute.
 */
package com.calvafen.mobile.consumer.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.Response;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.util.PSUtils;

import java.io.File;

import javax.annotation.Nullable;

public class ExoPlayerVideoView extends FrameLayout {
  /**
   * One cache is created lazily in getDownloadCache and reused by every instance in the process,
   * since SimpleCache locks its folder to a single instance.
   */
  private static Cache downloadCache;

  private final Context context;
  /**
   * Used only by setVolumeTimerAnimation to schedule the icon fade-out;
   * removeCallbacksAndMessages(null) clears everything pending on it.
   */
  private final Handler handler = new Handler();

  /**
   * Notified after each tap on the sound icon, once the mute state has already changed.
   */
  private Response.Listener<ExoPlayerVideoView> onClickSoundIconListener;
  private ViewTreeObserver.OnDrawListener onDrawListener;
  private Player.EventListener playerEventListener;

  private PlayerView playerView;
  private ImageView soundIcon;
  /**
   * The clickable container around the icon: its click toggles mute, and hideSoundIcon and
   * setVolumeTimerAnimation control its visibility.
   */
  View parentSoundIcon;

  /**
   * Null before initializePlayer and after releasePlayer; each method that uses it checks for null
   * first.
   */
  @Nullable private SimpleExoPlayer exoPlayer;
  private String url;
  /**
   * Set only by icon taps, to true when a tap muted and to false when a tap unmuted; calling mute
   * or unmute directly leaves it unchanged.
   */
  private boolean hasExplicitlyBeenMuted;
  private boolean shouldUnmuteVideoWhenFullyVisible;
  /**
   * Starts true to match setMediaSource, which zeroes the volume of every new player.
   */
  private boolean isMute = true;
  private boolean isPaused = false;

  /**
   * The volume to restore on unmute, captured from the player just before setMediaSource or mute
   * sets it to 0.
   */
  private float currentVolume;

  public ExoPlayerVideoView(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public ExoPlayerVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.exoplayer_video_view, this);
    playerView = findViewById(R.id.exoplayer_view);
    soundIcon = findViewById(R.id.sound_icon);
    parentSoundIcon = findViewById(R.id.sound_icon_parent);

    // Taps made before a player exists are ignored, so neither the mute flag nor the explicit
    // choice changes without a player.
    parentSoundIcon.setOnClickListener(v -> {
      if (exoPlayer == null) {
        return;
      }

      if (isMute) {
        unmute();
        hasExplicitlyBeenMuted = false;
      } else {
        mute();
        hasExplicitlyBeenMuted = true;
      }

      if (onClickSoundIconListener != null) {
        onClickSoundIconListener.onResponse(this);
      }
    });
  }

  public void setOnClickSoundIconListener(@Nullable Response.Listener<ExoPlayerVideoView> onClickSoundIconListener) {
    this.onClickSoundIconListener = onClickSoundIconListener;
  }

  public void setOnDrawListener(@Nullable ViewTreeObserver.OnDrawListener onDrawListener) {
    this.onDrawListener = onDrawListener;
    // The stored reference is what removeDrawListener later detaches from the view tree observer.
    getViewTreeObserver().addOnDrawListener(onDrawListener);
  }

  public void removeDrawListener() {
    if (onDrawListener == null) {
      return;
    }

    getViewTreeObserver().removeOnDrawListener(onDrawListener);
    onDrawListener = null;
  }

  public void setUrl(String videoUrl) {
    url = videoUrl;
  }

  public void setShouldUnmuteVideoWhenFullyVisible(boolean shouldUnmuteVideoWhenFullyVisible) {
    this.shouldUnmuteVideoWhenFullyVisible = shouldUnmuteVideoWhenFullyVisible;
  }

  /**
   * Returns false and does nothing when no URL is set or a player already exists, so repeated
   * calls are harmless; true means a new player was built and is preparing.
   */
  public boolean initializePlayer() {
    if (url == null) {
      return false;
    }

    if (exoPlayer != null) {
      return false;
    }

    // Connect and read timeouts are 8 seconds each, and redirects between protocols, such as http
    // to https, are followed.
    DefaultHttpDataSourceFactory defaultHttpDataSourceFactory =
        new DefaultHttpDataSourceFactory(getUserAgent(), null /* listener */,
            8000 /* connectTimeoutMillis */, 8000 /* readTimeoutMillis */, true /* allowCrossProtocolRedirects */);

    MediaItem mediaItem = new MediaItem.Builder().setUri(Uri.parse(url)).build();

    // Reads go to the shared disk cache first and fall back to HTTP, so loops and later views of
    // the same URL can be served from disk.
    DataSource.Factory dataSourceFactory = new CacheDataSource.Factory()
            .setCache(getDownloadCache(context))
            .setUpstreamDataSourceFactory(defaultHttpDataSourceFactory);

    setMediaSource(
            new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem));

    return true;
  }

  /**
   * Returns the released player's content position in milliseconds, or null when there was no
   * player; passing it to setVideoPosition after a later initializePlayer resumes from that point.
   */
  public Long releasePlayer() {
    Long currentPosition = null;
    if (exoPlayer != null) {
      currentPosition = exoPlayer.getContentPosition();
      exoPlayer.release();
      exoPlayer = null;
    }
    return currentPosition;
  }

  public void setVideoPosition(Long currentPosition) {
    // A null position, which releasePlayer returns when there was no player, is ignored.
    if (exoPlayer != null && currentPosition != null) {
      exoPlayer.seekTo(currentPosition);
    }
  }

  public void pause() {
    if (exoPlayer == null) {
      return;
    }

    // isPaused changes only when a player exists, so it reflects the last pause or resume that
    // reached a player.
    isPaused = true;
    exoPlayer.setPlayWhenReady(false);
  }

  public void resume() {
    if (exoPlayer == null) {
      return;
    }

    isPaused = false;
    exoPlayer.setPlayWhenReady(true);
  }

  public boolean isPaused() {
    return isPaused;
  }

  public void hideSoundIcon() {
    // Muting first keeps sound from playing while its only control is hidden.
    if (!isMute) {
      mute();
    }
    parentSoundIcon.setVisibility(View.GONE);
  }

  public void setResizeMode(int resizeMode) {
    playerView.setResizeMode(resizeMode);
  }

  public void showVideoControls() {
    playerView.setUseController(true);
  }

  public void mute() {
    if (exoPlayer != null) {
      // Already silent or already muted: returning here keeps currentVolume from being overwritten
      // with 0, which would leave a later unmute silent.
      if (exoPlayer.getVolume() == 0.0 || isMute) {
        return;
      }
      currentVolume = exoPlayer.getVolume();
      exoPlayer.setVolume(0);
    }

    // Also reached with no player, so the flag and icon still switch to muted.
    isMute = true;
    soundIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_white_24dp));
    parentSoundIcon.setContentDescription(getContext().getString(R.string.sound_icon_mute));
  }

  public void unmute() {
    if (exoPlayer != null) {
      // Restores the volume saved by setMediaSource or mute.
      exoPlayer.setVolume(currentVolume);
    }
    isMute = false;

    soundIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_24dp));
    parentSoundIcon.setContentDescription(getContext().getString(R.string.sound_icon_unmute));
  }

  /**
   * Hides the icon and makes a tap on the video show it, toggle mute through callOnClick, and then
   * fade it out again after 2 seconds over 1 second. Returns early when the icon is already
   * hidden, so a second call registers nothing.
   */
  public void setVolumeTimerAnimation() {
    if (parentSoundIcon.getVisibility() == GONE) {
      return;
    }

    parentSoundIcon.setVisibility(View.GONE);
    setOnClickListener(v -> {
      parentSoundIcon.setVisibility(VISIBLE);
      // The null listener drops the hide-on-end listener left on the shared ViewPropertyAnimator
      // by an earlier fade-out, which would otherwise hide the icon when this fade-in ends.
      parentSoundIcon.animate()
          .alpha(1f)
          .setDuration(1000)
          .setListener(null);
      parentSoundIcon.callOnClick();
      // Clears any fade still pending from an earlier tap, so rapid taps restart the 2-second
      // countdown instead of stacking fades.
      handler.removeCallbacksAndMessages(null);
      handler.postDelayed(() -> {
        // Skips the fade when PSUtils.isActivityAlive reports that the icon's context is no longer
        // alive by the time this delayed task runs.
        if (!PSUtils.isActivityAlive(parentSoundIcon.getContext())) {
          return;
        }

        parentSoundIcon.animate()
              .alpha(0f)
              .setDuration(1000)
              .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                  parentSoundIcon.setVisibility(View.GONE);
                }
              });
      }, 2000);
    });
  }

  /**
   * Builds the HTTP User-Agent as app name, versionName and Android release in a fixed pattern;
   * the version stays "?" when the package lookup fails.
   */
  private String getUserAgent() {
    String StoreName = context.getString(R.string.app_name);
    String version = "?";
    try {
      String packageName = context.getPackageName();
      PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
      version = info.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // ignored
    }

    String androidOSVersion = Build.VERSION.RELEASE;
    String format = "%s/%s (Linux;Android %s) ExoPlayerLib/2.12.1";
    return String.format(format, StoreName, version, androidOSVersion);
  }

  /**
   * Builds a new player, attaches it to the PlayerView and prepares the source, so playback starts
   * on its own, muted, looping, with the controller off. The player's default volume is saved
   * before it is zeroed so unmute and setDefaultVolume can restore it. A listener given earlier to
   * setListener is attached here, so it takes effect even when it was set before initializePlayer.
   */
  private void setMediaSource(MediaSource mediaSource) {
    exoPlayer = new SimpleExoPlayer.Builder(context).build();
    playerView.setPlayer(exoPlayer);
    exoPlayer.setPlayWhenReady(true);
    currentVolume = exoPlayer.getVolume();
    exoPlayer.setVolume(0);
    exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
    exoPlayer.prepare(mediaSource);
    playerView.setUseController(false);
    if (playerEventListener != null) {
      exoPlayer.addListener(playerEventListener);
    }
  }

  public void setExoPlayerRepeatMode(int repeatMode) {
    if (exoPlayer != null) {
      exoPlayer.setRepeatMode(repeatMode);
    }
  }

  public long getCurrentVideoPosition() {
    // Returns 0 when there is no player.
    return exoPlayer != null ? exoPlayer.getCurrentPosition() : 0;
  }

  public void setDefaultVolume() {
    if (exoPlayer == null) {
      return;
    }

    // Only the player's volume changes; isMute and the icon stay as they are.
    exoPlayer.setVolume(currentVolume);
  }

  public void setListener(Player.EventListener playerEventListener) {
    // Stored so setMediaSource attaches it to any player built later, and added at once when a
    // player already exists.
    this.playerEventListener = playerEventListener;

    if (exoPlayer == null) {
      return;
    }

    exoPlayer.addListener(playerEventListener);
  }

  public boolean shouldUnmuteVideoWhenFullyVisible() {
      return shouldUnmuteVideoWhenFullyVisible;
  }

  public boolean hasExplicitlyBeenMuted() {
    return hasExplicitlyBeenMuted;
  }

  public boolean isMute() {
    return isMute;
  }

  /**
   * Fully visible means the on-screen part spans the view's whole width and either its whole
   * height or more than 90% of it. For example, a 400-px-tall view with 370 px on screen passes
   * (370 > 360), but one with 350 px on screen does not.
   */
  public boolean isVideoFullyVisible() {
    if (!isShown()) {
      return false;
    }

    Rect currentViewRect = new Rect();
    boolean found = getGlobalVisibleRect(currentViewRect);
    if (found) {
      boolean fullyVisible =
          getHeight() == currentViewRect.height() || currentViewRect.height() > getHeight() * 0.9;
      fullyVisible = fullyVisible && getWidth() == currentViewRect.width();
      return fullyVisible;
    }

    return false;
  }

  /**
   * Counts as visible when more than 10 px of height is on screen across the full width; a view
   * partly cut off at the side counts as not visible.
   */
  public boolean isVideoVisible() {
    if (!isShown()) {
      return false;
    }

    Rect currentViewRect = new Rect();
    boolean found = getGlobalVisibleRect(currentViewRect);
    if (found) {
      boolean visible =
          currentViewRect.height() > 10;
      visible = visible && getWidth() == currentViewRect.width();
      return visible;
    }

    return false;
  }

  /**
   * True when at most 30% of the height is on screen, for example 90 px or less of a 300-px view;
   * a view that is not shown also returns true.
   */
  public boolean isVideoHeight70PercentInvisible() {
    if (!isShown()) {
      return true;
    }

    Rect currentViewRect = new Rect();
    boolean found = getGlobalVisibleRect(currentViewRect);
    if (found) {
      boolean seventyPercentInvisible =
          currentViewRect.height() <= getHeight() * 0.3;
      return seventyPercentInvisible;
    }

    return false;
  }

  /**
   * Synchronized so that concurrent first calls create only one SimpleCache, and only the first
   * caller's context is used. The cache sits in a subfolder of the app cache directory and evicts
   * least recently used data beyond 500 MiB (524,288,000 bytes, which fits in an int before
   * widening to long).
   */
  public static synchronized Cache getDownloadCache(Context context) {
    if (downloadCache == null) {
      ExoDatabaseProvider databaseProvider = new ExoDatabaseProvider(context);
      File downloadDirectory = new File(context.getCacheDir(), "videocacheforlayouts");
      long downloadContentSize = 500 * 1024 * 1024;
      downloadCache =
              new SimpleCache(downloadDirectory, new LeastRecentlyUsedCacheEvictor(downloadContentSize), databaseProvider);
    }
    return downloadCache;
  }
}
