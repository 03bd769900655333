/*
 * Shows a list of drawables in a loop, fading each next image in over the current one. Images are
 * added with updateList or replaceList. startTransition then shows the first image and schedules
 * setTransitionDrawable. That method reschedules itself with both indices advanced, so the cycle
 * keeps running on the view's message queue until one of its checks fails.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Cycle Images with a fade in/out animation
 */
public class CrossfadingImagesView extends AppCompatImageView{

    /**
     * Each image stays still this long before the next fade begins; a full step is this plus the
     * fade duration, 3000 ms.
     */
    private static final int IMAGE_DURATION_MS = 1500;
    private static final int ANIMATION_DURATION_MS = 1500;
    private List<Drawable> drawableList = new ArrayList<>();
    /**
     * Set once the cycle starts and never cleared, so later startTransition calls do nothing.
     */
    private boolean hasTransitionStarted;

    public CrossfadingImagesView(Context context) {
        super(context);
        this.setScaleType(ImageView.ScaleType.CENTER_CROP);

    }

    public CrossfadingImagesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }


    private void setTransitionDrawable(int currentIndex, int nextIndex){
        // An index past the end, e.g. after replaceList shrinks the list, stops the cycle, because
        // no further step is posted.
        if(drawableList == null || drawableList.isEmpty() || (drawableList.size() - 1) < nextIndex ){
            return;
        }

        Drawable[]drawables = new Drawable[]{drawableList.get(currentIndex), drawableList.get(nextIndex) };
        if(drawables[0] == null || drawables[1] == null){
           return;
        }

        TransitionDrawable td = new TransitionDrawable(drawables);
        // With cross-fade disabled, the first layer stays opaque and the second fades in on top of
        // it.
        td.setCrossFadeEnabled(false);
        setImageDrawable(td);
        td.startTransition(ANIMATION_DURATION_MS);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if(drawableList == null || drawableList.isEmpty()){
                    return;
                }
                // Indices wrap modulo the current size, e.g. three images give the pairs (0,1),
                // (1,2), (2,0), (0,1).
                setTransitionDrawable((currentIndex + 1) % drawableList.size(), (nextIndex + 1) % drawableList.size());
            }
        }, IMAGE_DURATION_MS + ANIMATION_DURATION_MS);
    }

    public void updateList(Drawable drawable){
        drawableList.add(drawable);
        // Only the first added drawable is shown right away; later ones wait for the cycle.
        if(drawableList.size() == 1){
            this.setImageDrawable(drawableList.get(0));
        }
    }

    public void replaceList(List<BitmapDrawable> drawables){
        drawableList.clear();
        drawableList.addAll(drawables);
        if(drawableList.size() == 1){
            this.setImageDrawable(drawableList.get(0));
        }
    }

    public void startTransition(){
        if(hasTransitionStarted){
            return;
        }
        Preconditions.checkNotNull(drawableList);
        // With two or more images the first fade begins after one display period. A single image
        // is shown statically and the flag stays false, so a later call can still start the cycle.
        if(drawableList.size() > 1){
            hasTransitionStarted = true;
            this.setImageDrawable(drawableList.get(0));
            postDelayed(() -> setTransitionDrawable(0,1), IMAGE_DURATION_MS);
        }else if(drawableList.size() == 1){
            this.setImageDrawable(drawableList.get(0));
        }
    }


}
