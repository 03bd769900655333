/*
 * Connects each view field of InstagramProductFeedView to its child in the inflated layout, and
 * later clears those references. The constructor looks up every id under the source view and casts
 * it to the field's type. unbind nulls the same fields and accepts only one call.
 */
package com.calvafen.mobile.consumer.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.views.basic.StyleableCirclePageIndicatorView;

public class InstagramProductFeedView_ViewBinding implements Unbinder {

    /**
     * Held until unbind; null afterwards.
     */
    private InstagramProductFeedView target;

    public InstagramProductFeedView_ViewBinding(InstagramProductFeedView target) {
        // The view itself is used as the lookup root, because its layout is inflated directly into
        // it.
        this(target, target);
    }

    public InstagramProductFeedView_ViewBinding(InstagramProductFeedView target, View source) {
        this.target = target;
        // Each lookup fails, with the quoted field description in its message, when the id is
        // absent or the view has a different type.
        target.mediaImageView = Utils
                .findRequiredViewAsType(source, R.id.media_image, "field 'mediaImageView'",
                        NetworkImageView.class);
        target.videoSurfaceView = Utils
                .findRequiredViewAsType(source, R.id.media_video, "field 'videoSurfaceView'",
                        ExoPlayerVideoView.class);
        target.imagePager = Utils
                .findRequiredViewAsType(source, R.id.image_pager, "field 'imagePager'",
                        ViewPager2.class);
        target.imagePagerIndicator = Utils
                .findRequiredViewAsType(source, R.id.image_page_indicator,
                        "field 'imagePagerIndicator'", StyleableCirclePageIndicatorView.class);
        target.profileUsernameTextView = Utils
                .findRequiredViewAsType(source, R.id.profile_username,
                        "field 'profileUsernameTextView'", TextView.class);
        target.mediaDateTextView = Utils
                .findRequiredViewAsType(source, R.id.media_date, "field 'mediaDateTextView'",
                        TextView.class);
        target.mediaLikesTextView = Utils
                .findRequiredViewAsType(source, R.id.media_likes, "field 'mediaLikesTextView'",
                        TextView.class);
        target.linkedProductsViewGroup = Utils
                .findRequiredViewAsType(source, R.id.products, "field 'linkedProductsViewGroup'",
                        LinearLayout.class);
        // productsAreaView is declared as a plain View, so no type cast is requested.
        target.productsAreaView = Utils.findRequiredView(source, R.id.products_area, "field 'productsAreaView'");
        target.relatedEntitiesHeaderView = Utils
                .findRequiredViewAsType(source, R.id.related_entities_header,
                        "field 'relatedEntitiesHeaderView'", TextView.class);
        target.mediaHeartView = Utils
                .findRequiredViewAsType(source, R.id.media_heart, "field 'mediaHeartView'",
                        ImageView.class);
    }

    @Override
    public void unbind() {
        InstagramProductFeedView target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the bound view fields are cleared; media and the other setMedia fields keep their
        // values.
        target.mediaImageView = null;
        target.videoSurfaceView = null;
        target.imagePager = null;
        target.imagePagerIndicator = null;
        target.profileUsernameTextView = null;
        target.mediaDateTextView = null;
        target.mediaLikesTextView = null;
        target.linkedProductsViewGroup = null;
        target.productsAreaView = null;
        target.relatedEntitiesHeaderView = null;
        target.mediaHeartView = null;
    }
}
