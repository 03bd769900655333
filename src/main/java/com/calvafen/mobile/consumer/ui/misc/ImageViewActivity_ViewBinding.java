/*
 * Binds the pager field of an ImageViewActivity and clears it again. The one-argument constructor
 * searches the activity window's decor view, and unbind may run only once.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

/** @noinspection ALL */
public class ImageViewActivity_ViewBinding implements Unbinder {
    private ImageViewActivity target;

    public ImageViewActivity_ViewBinding(ImageViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ImageViewActivity_ViewBinding(ImageViewActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or if the view found is not a ViewPager2.
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        ImageViewActivity target = this.target;
        // A second unbind throws instead of quietly succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
    }
}
