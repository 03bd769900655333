/*
 * Binds ProductReviewFragment's view fields to the views of its inflated layout and wires the two
 * arrow taps to its click handlers. The constructor looks up each required view by id and type. It
 * keeps the two arrow views so their listeners can be removed later. unbind works once: it clears
 * the target, nulls every bound field and detaches both click listeners, and a second call throws
 * IllegalStateException.
 */
package com.calvafen.mobile.consumer.ui.product.review;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.views.StarRatingsView;
import com.calvafen.mobile.consumer.views.basic.StyleableCirclePageIndicatorView;

public class ProductReviewFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so null marks the bindings as already cleared.
     */
    private ProductReviewFragment target;

    /**
     * Left arrow view, kept so unbind can detach its click listener.
     */
    private View view7f0a044a;
    /**
     * Right arrow view, kept so unbind can detach its click listener.
     */
    private View view7f0a0635;

    public ProductReviewFragment_ViewBinding(final ProductReviewFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view has the wrong type. The
        // quoted text names the field in that error.
        target.productNameTv = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productNameTv'", TextView.class);
        target.reviewText = Utils.findRequiredViewAsType(source, R.id.text, "field 'reviewText'", TextView.class);
        target.reviewTitle = Utils.findRequiredViewAsType(source, R.id.review_title, "field 'reviewTitle'", TextView.class);
        target.reviewDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'reviewDate'", TextView.class);
        target.starRatingsView = Utils.findRequiredViewAsType(source, R.id.star_rating, "field 'starRatingsView'", StarRatingsView.class);
        target.userfitTV = Utils.findRequiredViewAsType(source, R.id.userfit, "field 'userfitTV'", TextView.class);
        target.usernameTV = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameTV'", TextView.class);
        target.imageReviewContent = Utils.findRequiredViewAsType(source, R.id.image_reviews_content, "field 'imageReviewContent'", RelativeLayout.class);
        target.imagePager = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'imagePager'", ViewPager2.class);
        target.imagePagerIndicator = Utils.findRequiredViewAsType(source, R.id.image_page_indicator, "field 'imagePagerIndicator'", StyleableCirclePageIndicatorView.class);
        target.overrallFitTv = Utils.findRequiredViewAsType(source, R.id.overrall_fit, "field 'overrallFitTv'", TextView.class);
        target.colorOrderedTv = Utils.findRequiredViewAsType(source, R.id.color_ordered, "field 'colorOrderedTv'", TextView.class);
        target.sizedOrderedTv = Utils.findRequiredViewAsType(source, R.id.size_ordered, "field 'sizedOrderedTv'", TextView.class);
        // Each arrow is looked up once, cast to ImageView for the field, and then kept so its
        // listener can be removed later.
        view = Utils.findRequiredView(source, R.id.left_arrow, "field 'leftArrowIv' and method 'onLeftArrowClicked'");
        target.leftArrowIv = Utils.castView(view, R.id.left_arrow, "field 'leftArrowIv'", ImageView.class);
        view7f0a044a = view;
        // DebouncingOnClickListener drops clicks that come too close together, so a quick double
        // tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLeftArrowClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.right_arrow, "field 'rightArrowIv' and method 'onRightArrowClicked'");
        target.rightArrowIv = Utils.castView(view, R.id.right_arrow, "field 'rightArrowIv'", ImageView.class);
        view7f0a0635 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRightArrowClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ProductReviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the other steps makes any repeat call fail the null check above.
        this.target = null;

        target.productNameTv = null;
        target.reviewText = null;
        target.reviewTitle = null;
        target.reviewDate = null;
        target.starRatingsView = null;
        target.userfitTV = null;
        target.usernameTV = null;
        target.imageReviewContent = null;
        target.imagePager = null;
        target.imagePagerIndicator = null;
        target.overrallFitTv = null;
        target.colorOrderedTv = null;
        target.sizedOrderedTv = null;
        target.leftArrowIv = null;
        target.rightArrowIv = null;

        // Removing the listeners stops taps from reaching a fragment whose view fields are now
        // null.
        view7f0a044a.setOnClickListener(null);
        view7f0a044a = null;
        view7f0a0635.setOnClickListener(null);
        view7f0a0635 = null;
    }
}
