/*
 * Fills the six carousel view fields by resource id and clears them again. Each lookup throws,
 * naming the field, if the id is missing or the view has a different type. unbind nulls every
 * field and the stored target, so a second call throws IllegalStateException.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.views.NetworkImageView;
import com.calvafen.mobile.consumer.views.basic.StyleableCirclePageIndicatorView;

public class ProductCarouselElement_ViewBinding implements Unbinder {
    private ProductCarouselElement target;

    /**
     * Uses the element both as the binding target and as the root view searched for the inflated
     * children.
     */
    public ProductCarouselElement_ViewBinding(ProductCarouselElement target) {
        this(target, target);
    }

    public ProductCarouselElement_ViewBinding(ProductCarouselElement target, View source) {
        this.target = target;

        target.imagePager = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'imagePager'", ViewPager2.class);
        target.imagePagerIndicator = Utils.findRequiredViewAsType(source, R.id.image_page_indicator, "field 'imagePagerIndicator'", StyleableCirclePageIndicatorView.class);
        target.bannerImageView = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'bannerImageView'", NetworkImageView.class);
        target.bannerTextView = Utils.findRequiredViewAsType(source, R.id.tv_banner, "field 'bannerTextView'", TextView.class);
        target.bannerTextFrame = Utils.findRequiredViewAsType(source, R.id.banner_frame, "field 'bannerTextFrame'", LinearLayout.class);
        target.bannerImageFrame = Utils.findRequiredViewAsType(source, R.id.banner_image_frame, "field 'bannerImageFrame'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ProductCarouselElement target = this.target;
        // A null target means unbind has already run, so a repeated unbind fails at once instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imagePager = null;
        target.imagePagerIndicator = null;
        target.bannerImageView = null;
        target.bannerTextView = null;
        target.bannerTextFrame = null;
        target.bannerImageFrame = null;
    }
}
