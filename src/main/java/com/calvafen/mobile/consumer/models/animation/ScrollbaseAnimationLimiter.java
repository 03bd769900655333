/*
 * Drives a one-second FadeInFadeOutAnimation between two views from scroll events, acting only for
 * the FADEOUT_FADEIN effect and ignoring any other effect name. Small scroll moves while a
 * fade-out is running are dropped, so a swap is not restarted partway through. The trigger string
 * is stored and returned as given.
 */
package com.calvafen.mobile.consumer.models.animation;

import android.view.View;
import android.view.ViewGroup;

public class ScrollbaseAnimationLimiter {
    public static final String TRIGGER_BOTTOM = "BOTTOM";
    public static final String TRIGGER_MIDDLE = "MIDDLE";
    public static final String TRIGGER_TOP = "TOP";


    public static final String FADEOUT_FADEIN_ANIMATION = "FADEOUT_FADEIN";

    private final String trigger;
    private final String animationEffect;
    private final ViewGroup parentOfMediaView;

    private final FadeInFadeOutAnimation fadeInFadeOutAnimation;

    public ScrollbaseAnimationLimiter(String animationEffect, String trigger, View endMediaView, View originalMediaView) {
        this.animationEffect = animationEffect;
        this.trigger = trigger;

        if(originalMediaView.getParent() instanceof ViewGroup) {
            parentOfMediaView = (ViewGroup) originalMediaView.getParent();
        } else {
            parentOfMediaView = null;
        }

        fadeInFadeOutAnimation = new FadeInFadeOutAnimation(endMediaView, originalMediaView, 1000, null, null, null, null);
    }

    public void startAnimation(boolean revert, float scrollDelta) {
        if(FADEOUT_FADEIN_ANIMATION.equals(animationEffect)) {
            startFadeOutFadeInAnimation(revert, scrollDelta);
        }
    }

    private void startFadeOutFadeInAnimation(final boolean revert, float scrollDelta) {
        // With a fade-out running, a delta of 3 is dropped while a delta of 8 passes on;
        // FadeInFadeOutAnimation still returns early if the target view is already attached.
        if(fadeInFadeOutAnimation.hasFadeOutEnd() && Math.abs(scrollDelta) < 5f) {
            // Animation already in progress.
            return;
        }

        fadeInFadeOutAnimation.startFadeOutFadeInAnimation(revert);
    }

    public String getTrigger() {
        return trigger;
    }

    public View getEndMediaView() {
        return fadeInFadeOutAnimation.getEndMediaView();
    }
}
