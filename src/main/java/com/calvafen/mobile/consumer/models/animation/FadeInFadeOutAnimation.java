/*
 * Swaps one media view for another inside their shared parent by fading one out while the other
 * fades in. Going forward, the original view fades out, the end view is added when the fade-out
 * starts and the original is removed when it ends; revert mirrors this. The parent comes from the
 * original view at construction or, failing that, at fade-out start. Optional runnables fire at
 * the start and end of each direction.
 */
package com.calvafen.mobile.consumer.models.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class FadeInFadeOutAnimation {

    private final int animationDuration;
    private final View originalMediaView;
    private final View endMediaView;

    private final Runnable startAnimationRunnable;
    private final Runnable endAnimationRunnable;
    private final Runnable startRevertAnimationRunnable;
    private final Runnable endRevertAnimationRunnable;

    /**
     * Both animations are replaced after every fade-out ends, so each run gets fresh, unstarted
     * objects with the same duration.
     */
    private Animation fadeIn = new AlphaAnimation(0, 1);
    private Animation fadeOut = new AlphaAnimation(1, 0);

    /**
     * Stays null when the original view has no ViewGroup parent, and then every add and remove is
     * skipped.
     */
    private ViewGroup parentOfMediaView;

    public FadeInFadeOutAnimation(View endMediaView, View originalMediaView, int animationDuration, Runnable startAnimationRunnable, Runnable endAnimationRunnable, Runnable startRevertAnimationRunnable, Runnable endRevertAnimationRunnable) {
        this.originalMediaView = originalMediaView;
        this.endMediaView = endMediaView;

        if(originalMediaView.getParent() instanceof ViewGroup) {
            parentOfMediaView = (ViewGroup) originalMediaView.getParent();
        } else {
            parentOfMediaView = null;
        }

        this.animationDuration = animationDuration;

        this.startAnimationRunnable = startAnimationRunnable;
        this.endAnimationRunnable = endAnimationRunnable;
        this.startRevertAnimationRunnable = startRevertAnimationRunnable;
        this.endRevertAnimationRunnable = endRevertAnimationRunnable;

        fadeOut.setDuration(animationDuration);
        fadeIn.setDuration(animationDuration);
    }

    public void startFadeOutFadeInAnimation(final boolean revert) {
        // Each direction runs only while its incoming view is detached: forward needs the end view
        // out of the hierarchy and revert needs the original out, so repeating a finished swap
        // does nothing.
        if(revert && originalMediaView.getParent() != null) { //original media view is a child view
            return;
        } else if(!revert && endMediaView.getParent() != null) { //end media view is a child view
            return;
        }

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The lookup is retried here because the original view may have been attached
                // after construction.
                setParentOfMediaView();

                if(parentOfMediaView != null) {
                    if(revert && originalMediaView.getParent() == null) {
                        // addView appends the incoming view as the parent's last child.
                        parentOfMediaView.addView(originalMediaView);
                        if(startRevertAnimationRunnable != null) {
                            startRevertAnimationRunnable.run();
                        }
                    } else if(!revert && endMediaView.getParent() == null) {
                        parentOfMediaView.addView(endMediaView);
                        if(startAnimationRunnable != null) {
                            startAnimationRunnable.run();
                        }
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The outgoing view is removed only after its fade-out finishes, so it stays
                // visible while it fades.
                if(parentOfMediaView != null) {
                    if(revert) {
                        parentOfMediaView.removeView(endMediaView);

                        if(endRevertAnimationRunnable != null) {
                            endRevertAnimationRunnable.run();
                        }
                    } else {
                        parentOfMediaView.removeView(originalMediaView);

                        if(endAnimationRunnable != null) {
                            endAnimationRunnable.run();
                        }
                    }
                }

                // Recreate animations
                fadeIn = new AlphaAnimation(0, 1);
                fadeOut = new AlphaAnimation(1, 0);
                fadeOut.setDuration(animationDuration);
                fadeIn.setDuration(animationDuration);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if(revert) {
            // Only the fade-out is started directly; the fade-in is attached with setAnimation and
            // plays when the incoming view is next drawn, after onAnimationStart has added it.
            endMediaView.startAnimation(fadeOut);
            originalMediaView.setAnimation(fadeIn);
        } else {
            originalMediaView.startAnimation(fadeOut);
            endMediaView.setAnimation(fadeIn);
        }
    }

    private void setParentOfMediaView() {
        // A parent found earlier is kept even if the original view has since been removed from it.
        if(parentOfMediaView != null) {
            return;
        }

        if(originalMediaView.getParent() instanceof ViewGroup) {
            parentOfMediaView = (ViewGroup) originalMediaView.getParent();
        } else {
            parentOfMediaView = null;
        }
    }

    public View getOriginalMediaView() {
        return originalMediaView;
    }

    public View getEndMediaView() {
        return endMediaView;
    }

    public boolean hasFadeOutEnd() {
        // True only while the fade-out is running, that is, started and not yet ended.
        return fadeOut.hasStarted() && !fadeOut.hasEnded();
    }
}
