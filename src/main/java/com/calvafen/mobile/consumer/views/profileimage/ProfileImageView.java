/*
 * Shows a customer's profile image, starting with a placeholder and, if the profile has an image
 * URI, loading it with Glide. A loaded bitmap is drawn either as a center-cropped circle or
 * unchanged, depending on the style taken from the config. The view also implements the layout
 * fragment's image-changed listener, so displayImage can be called again later to start a new load
 * into the same view. The config must be set before init runs, because init reads its style.
 */
package com.calvafen.mobile.consumer.views.profileimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerProfileModel;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragment;

public class ProfileImageView extends AppCompatImageView implements LayoutFragment.ProfileImageChangedListener {

    /**
     * Cached from the config in init and read on every bitmap delivery.
     */
    private ProfileImageConfig.DisplayStyle profileImageDisplayStyle;
    private ProfileImageConfig profileImageConfig;

    public ProfileImageView(Context context, ProfileImageConfig profileImageConfig, Optional<CustomerProfileModel> customerProfileModel) {
        super(context);
        // Must come before init, which dereferences the config.
        this.profileImageConfig = profileImageConfig;

        init(customerProfileModel);
    }

    private void init(Optional<CustomerProfileModel> customerProfileModel) {
        // The placeholder uses FIT_XY until a real bitmap replaces it.
        setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.profile_image_placeholder));
        setScaleType(ImageView.ScaleType.FIT_XY);
        this.profileImageDisplayStyle = this.profileImageConfig.getDisplayStyle();

        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setId(R.id.profile_image_view);

        // Both the profile and its image URI must be present; otherwise the placeholder stays.
        if (customerProfileModel.isPresent() && customerProfileModel.get().getProfileImage().isPresent()) {
            displayImage(Uri.parse(customerProfileModel.get().getProfileImage().get()));
        }
    }

    /**
     * Each call starts a fresh Glide request targeting this view, with the same placeholder shown
     * while it loads.
     */
    @Override
    public void displayImage(Uri imageUri) {
        Glide.with(getContext()).asBitmap()
                .load(imageUri)
                .apply(new RequestOptions().placeholder(R.drawable.profile_image_placeholder))
                .into(new BitmapImageViewTarget(ProfileImageView.this) {

                    @Override
                    protected void setResource(Bitmap resource) {
                        // CENTER_CROP is applied only once a real bitmap arrives, so the
                        // placeholder keeps FIT_XY.
                        ProfileImageView.this.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        setProfileImageFromBitmap(resource);
                    }
                });
    }

    private void setProfileImageFromBitmap(Bitmap resource) {
        if (this.profileImageDisplayStyle == ProfileImageConfig.DisplayStyle.CIRCLE) {
            // The smaller side becomes the square's edge. For a 300x200 bitmap, extractThumbnail
            // center-crops it to 200x200, and a corner radius of 100 turns that square into a full
            // circle.
            int circleRadius = Math.min(resource.getWidth(), resource.getHeight());
            Bitmap thumbnailBitmap = ThumbnailUtils.extractThumbnail(resource, circleRadius, circleRadius);
            RoundedBitmapDrawable circularDrawable = RoundedBitmapDrawableFactory.create(getResources(), thumbnailBitmap);
            circularDrawable.setAntiAlias(true);
            circularDrawable.setCornerRadius(circleRadius / 2f);
            setImageDrawable(circularDrawable);
        } else {
            // SQUARE, or a null style, shows the bitmap unchanged.
            setImageBitmap(resource);
        }
    }
}
