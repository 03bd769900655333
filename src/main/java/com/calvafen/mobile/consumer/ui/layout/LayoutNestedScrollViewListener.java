/*
 * On each scroll of a NestedScrollView, this listener frees images of network image views that lie
 * outside a screen-sized rectangle and moves parallax views by a scaled share of the scroll delta.
 * It also starts scroll-based animations when a view crosses a bottom, middle or top line. For
 * scrolls of at least 5 pixels, it manages video playback and sound. All views come from the
 * layout metadata. The top trigger height and the middle band are computed on the first scroll
 * from the view's context and then kept. A map keyed by video view holds playback positions, so a
 * video scrolled out of sight can return to where it stopped.
 */
package com.calvafen.mobile.consumer.ui.layout;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.calvafen.mobile.consumer.layouts.LayoutMetadata;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.models.ParallaxModel;
import com.calvafen.mobile.consumer.models.animation.ScrollbaseAnimationLimiter;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.views.ExoPlayerVideoView;
import com.calvafen.mobile.consumer.views.NetworkImageView;

import java.util.HashMap;
import java.util.Map;

public class LayoutNestedScrollViewListener implements NestedScrollView.OnScrollChangeListener{
    private final LayoutMetadata layoutMetadata;
    private final int deviceWidth;
    private final int deviceHeight;
    /**
     * The rectangle is 5 pixels wider than the device and as tall as it, and every
     * clearImageIfNotVisible call here receives it.
     */
    private final Rect screenRect; //used for optimization to figure out if network image is off screen or not
    /**
     * -1 means not computed yet; the first onScrollChange sets it to a status or action bar height
     * minus 10 dp.
     */
    private int triggerHeightForTop = -1;
    /**
     * -1 means not computed yet; it then holds 200 dp in pixels, the half-height of the band
     * around the screen centre used by isViewInMiddle.
     */
    private int diffForMiddle = -1;
    /**
     * Filled when a video is not visible and read when it is visible again, so the player can be
     * set back to its saved position.
     */
    private Map<ExoPlayerVideoView, Long> videoViewToPositionTime = new HashMap<>();

    LayoutNestedScrollViewListener(LayoutMetadata layoutMetadata, int deviceWidth, int deviceHeight) {
        this.layoutMetadata = layoutMetadata;
        this.deviceWidth = deviceWidth;
        this.deviceHeight = deviceHeight;
        this.screenRect = new Rect(0, 0, deviceWidth + 5, deviceHeight);
    }

    /**
     * onScroll clears off-screen images and handles parallax, scrollbase effects and video playback
     */
    @Override
    public void onScrollChange(
            NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Example: with full-bleed main on MainActivity, if getStatusbarHeight gives 72 and
        // dpToPx(10) gives 30, the top trigger is 42.
        if (triggerHeightForTop == -1) {
            int diff = LayoutUtils.dpToPx(10, v.getContext());
            if (v.getContext() instanceof Activity) {
                Activity a = (Activity) v.getContext();
                MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
                if (mobileConfig != null &&
                        mobileConfig.shouldHaveFullBleedOnMain() && (a instanceof MainActivity)) {
                    triggerHeightForTop = LayoutUtils.getStatusbarHeight(a);
                } else {
                    triggerHeightForTop = LayoutUtils.getActionbarAndStatusbarHeight(a);
                }
            }
            // A context that is not an Activity leaves -1, so the base becomes 0 and the trigger
            // ends up negative, at minus 10 dp.
            if (triggerHeightForTop == -1) triggerHeightForTop = 0;
            triggerHeightForTop = triggerHeightForTop - diff;
        }
        if (diffForMiddle == -1) diffForMiddle = LayoutUtils.dpToPx(200, v.getContext());

        clearNetworkImagesIfNotVisible();

        // The end media views of scroll-based effects get the same off-screen image check as the
        // listed network image views.
        Map<View, ScrollbaseAnimationLimiter> scrollbaseEffectViewMap = layoutMetadata.getScrollbaseEffectViewMap();
        for(Map.Entry<View, ScrollbaseAnimationLimiter> entry : scrollbaseEffectViewMap.entrySet()) {
            ScrollbaseAnimationLimiter animationModel = entry.getValue();
            View view = animationModel.getEndMediaView();
            if(view instanceof NetworkImageView) {
                ((NetworkImageView) view).clearImageIfNotVisible(screenRect);
            }
        }

        Map<View, ParallaxModel> parallaxViewMap = layoutMetadata.getParallaxViewMap();
        for (Map.Entry<View, ParallaxModel> entry : parallaxViewMap.entrySet()) {
            // Parallax runs on every scroll call, even tiny ones, because doParallax has no
            // minimum delta.
            doParallax(entry.getKey(), entry.getValue(), scrollY, oldScrollY);
        }
        for (Map.Entry<View, ScrollbaseAnimationLimiter> entry :
                layoutMetadata.getScrollbaseEffectViewMap().entrySet()) {
            View view = entry.getKey();
            ScrollbaseAnimationLimiter model = entry.getValue();
            doScrollbaseEffect(view, model, scrollY, oldScrollY);
        }

        // Only update video playback when the scroll is big enough
        if (Math.abs(scrollY - oldScrollY) < 5) {
            return;
        }

        removeDrawListenersFromVideo(); //clean up listener for videos that aren't on screen
        unmuteVideosAccordingly();
    }

    public void clearNetworkImagesIfNotVisible() {
        // Each image view decides from screenRect whether to drop its image.
        for(NetworkImageView networkImageViewToManagePoorly: layoutMetadata.getNetworkImageViews()) {
            networkImageViewToManagePoorly.clearImageIfNotVisible(screenRect);
        }
    }

    private void removeDrawListenersFromVideo() {
        for (ExoPlayerVideoView vv : layoutMetadata.getVideoViews()) {
            vv.removeDrawListener();
        }
    }

    /**
     * Mutes every videoview that is not fully visible, restores the saved position of visible
     * videos and saves the position time of videos that are not visible
     *
     * @return true when any video is not muted
     */
    boolean isAnyAudioPlayingForVideo() {
        // Off-screen or partly visible videos are muted first, so the isMute check below only
        // stays false for fully visible videos already playing sound.
        boolean isPlayingAudio = false;
        for (ExoPlayerVideoView vv : layoutMetadata.getVideoViews()) {
            if (!vv.isVideoFullyVisible()) {
                vv.mute();
            }
            if (vv.isVideoVisible()) {
                Long pos = videoViewToPositionTime.get(vv);
                // The saved position is applied only when initializePlayer returns true and a
                // position was stored earlier.
                if (vv.initializePlayer()) {
                    if (pos != null) {
                        vv.setVideoPosition(pos);
                    }
                }
            } else {
                Long videoPosition;
                // The position is overwritten on every scroll while the video is not visible, so
                // the last position before leaving the screen is lost once later calls store newer
                // values.
                videoPosition = vv.getCurrentVideoPosition();
                videoViewToPositionTime.put(vv, videoPosition);
            }
            if (!vv.isMute()) {
                isPlayingAudio = true;
            }
        }
        return isPlayingAudio;
    }

    public void muteVideos() {
        if (layoutMetadata == null) return;
        for (ExoPlayerVideoView vv : layoutMetadata.getVideoViews()) {
            vv.mute();
            vv.releasePlayer();
        }
    }

    public void unmuteVideosAccordingly() {
        // isAnyAudioPlayingForVideo runs first, and its muting and position saving happen even
        // when it returns true and this method stops.
        if (layoutMetadata == null || isAnyAudioPlayingForVideo()) return;
        for (ExoPlayerVideoView vv : layoutMetadata.getVideoViews()) {
            // Play or pause videos depending on if it is in the middle
            Integer y = getViewY(vv);
            // y becomes the screen position of the video's vertical centre; it stays null when the
            // view is not shown, which isViewInMiddle treats as not in the middle.
            if (y != null) y = y + vv.getHeight() / 2;
            if (isViewInMiddle(y)) {
                vv.resume();
            } else if (vv.isVideoHeight70PercentInvisible()) {
                vv.pause();
            }

            // Only unmute a video if nothing is playing and if a video has not explicitly been muted
            if (vv.shouldUnmuteVideoWhenFullyVisible() &&
                    !vv.hasExplicitlyBeenMuted() && vv.isVideoFullyVisible()) {
                // Only the first video that qualifies is unmuted; the break leaves later videos in
                // the list unvisited for play, pause and mute.
                vv.unmute();
                break;
            }

            // Videos that do not qualify for sound are muted before the loop moves on.
            vv.mute();
        }
    }

    private boolean isViewInMiddle(Integer y) {
        // Example: deviceHeight 2000 and diffForMiddle 600 give an open band from 400 to 1600.
        return y != null && y > deviceHeight / 2 - diffForMiddle && y < deviceHeight / 2 + diffForMiddle;
    }

    private void doScrollbaseEffect(View view, ScrollbaseAnimationLimiter model, float scrollY, float oldScrollY) {
        if (!LayoutUtils.isVisible(view)) return;
        // diff is negative when scrollY grows, which counts as scrolling up. Deltas under 5 pixels
        // start no animation.
        float diff = oldScrollY - scrollY;
        boolean directionUp = diff < 0;
        if (Math.abs(diff) < 5) {
            return;
        }

        Integer y = getViewY(view);
        if (y == null) return;
        // BOTTOM reverses the animation when the view's bottom, minus 30 px, is above the screen
        // bottom while scrolling up. It plays forward when the view's top is below the screen top
        // while scrolling down.
        if ("BOTTOM".equals(model.getTrigger())) {
            if (y + view.getHeight() - 30 < LayoutUtils.getScreenHeight() && directionUp) {
                model.startAnimation(false, diff);
            } else if (y > 0 && !directionUp) {
                model.startAnimation(true, diff);
            }
        } else if ("MIDDLE".equals(model.getTrigger())) {
            // MIDDLE compares the view's top with half the device height.
            if (y < deviceHeight / 2 && directionUp) {
                model.startAnimation(false, diff);
            } else if (y >= deviceHeight / 2 && !directionUp) {
                model.startAnimation(true, diff);
            }
        } else if ("TOP".equals(model.getTrigger())) {
            // TOP compares the view's top with the lazily computed triggerHeightForTop.
            if (y < triggerHeightForTop && directionUp) {
                model.startAnimation(false, diff);
            } else if (y >= triggerHeightForTop && !directionUp) {
                model.startAnimation(true, diff);
            }
        }
    }

    /**
     * Returns the view's y in screen coordinates, or null when the view is null or not shown.
     */
    private Integer getViewY(View view) {
        Integer y = null;
        if (view != null && view.isShown()) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            y = location[1];
        }
        return y;
    }

    private void doParallax(View view, ParallaxModel model, float scrollY, float oldScrollY) {
        if (!LayoutUtils.isVisible(view)) return;
        // Example: scrolling 30 px down with a denominator of 3 moves the translation by -10.
        float diff = (oldScrollY - scrollY) / (model.scrollSpeedDenominator());

        int originY = model.getOriginY();
        float destY = model.getDestinationY();
        float maxTY = model.getMaxTranslationY();

        float ty = view.getTranslationY() + diff;
        // Both lower clamps raise ty, so the effective floor is the larger of destY and maxTY. A
        // floor above originY wins over the origin ceiling because it is applied last.
        if (ty > originY) { //don't scroll too little
            ty = originY;
        }
        if (ty < destY) { //don't scroll too far
            ty = destY;
        }
        if (ty < maxTY) { //don't scroll too far
            ty = maxTY;
        }
        view.setTranslationY(ty);
    }
}
