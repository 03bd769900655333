/*
 * A FrameLayout that inflates a progress bar and a value label and styles both once, from the
 * constructor, using a LoyaltyProgressbarConfig. init sets max and progress, picks the rounded or
 * square layer drawable and tints its progress layer. It then either loads a track image with
 * Glide asynchronously or styles the track at once through setSharpCornerAndBackground. When the
 * value is shown, a one-shot global layout listener moves the label along the bar after layout,
 * because view widths are zero before then.
 */
package com.calvafen.mobile.consumer.views.loyalty.loyaltyProgressbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import com.calvafen.mobile.consumer.R;

public class LoyaltyProgressbarView extends FrameLayout {
    @BindView(R.id.loyalty_progressbar)
    ProgressBar progressBar;

    @BindView(R.id.loyalty_progressbar_progress_label)
    TextView progressValueTV;

    /**
     * Read throughout init and again from the asynchronous Glide callbacks.
     */
    private final LoyaltyProgressbarConfig config;

    private Drawable progressbarDrawable;

    public LoyaltyProgressbarView(Context context, LoyaltyProgressbarConfig config) {
        super(context);

        this.config = config;
        init();
    }

    private void init() {
        // Inflating into this view attaches the layout's children; ButterKnife.bind must come next
        // so both bound fields are set before they are used.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_loyalty_progressbar, this);
        ButterKnife.bind(this);

        // Max is set before progress because ProgressBar clamps progress to the current max; with
        // the default max of 100, a progress of 150 out of 200 would otherwise be cut to 100.
        progressBar.setMax(config.getMaxForProgressbar());
        progressBar.setProgress(config.getCurrentProgress());

        if (progressbarDrawable == null) {
            if (config.hasRoundCorners()) {
                progressbarDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.progressbar_loyalty_rounded, null);
            } else {
                progressbarDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.progressbar_loyalty, null);
            }
        }
        progressBar.setProgressDrawable(progressbarDrawable);

        // The cast relies on both drawable resources being layer lists with progress and
        // background layers; SRC_IN replaces the progress layer's colors with the configured color
        // while keeping its shape.
        LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        layerDrawable
                .findDrawableByLayerId(android.R.id.progress)
                .setColorFilter(config.getProgressbarColor(), PorterDuff.Mode.SRC_IN);

        if (!TextUtils.isEmpty(config.getProgressbarTrackDrawable())) {
            // Each callback posts its work to the progress bar's message queue so the layer
            // changes run on the UI thread; a failed load falls back to the track color exactly as
            // if no image were set, and returning false leaves Glide's own handling unchanged.
            Glide.with(getContext())
                    .asBitmap()
                    .load(config.getProgressbarTrackDrawable())
                    .listener(new RequestListener<Bitmap>() {
                                  @Override
                                  public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                      progressBar.post(() -> setSharpCornerAndBackground(layerDrawable,null));

                                      return false;
                                  }

                                  @Override
                                  public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                      progressBar.post(() -> setSharpCornerAndBackground(layerDrawable,resource));

                                      return false;
                                  }
                              }
                    )
                    .apply(new RequestOptions())
                    .submit();
        } else {
            // Without an image the track is styled synchronously, during construction.
            setSharpCornerAndBackground(layerDrawable,null);
        }

        if (config.showProgressValue()) {
            // The string resource is formatted with the current progress as its single argument.
            progressValueTV.setText(getResources().getString(R.string.loyalty_progressbar_value, Integer.toString(config.getCurrentProgress())));

            // Moves the progress value label to the current progress position on the progressBar
            progressBar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the label is positioned only on the first layout pass.
                        progressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // With a max of zero the label stays at its start position.
                        double percent = config.getMaxForProgressbar() == 0 ? 0
                                : (double) config.getCurrentProgress() /  (double) config.getMaxForProgressbar();
                        double startX = progressValueTV.getX();

                        double end = startX + (percent * progressBar.getWidth());
                        double end_with_TV_width = end + progressValueTV.getWidth();

                        double bar_max_value = progressBar.getX() + progressBar.getWidth();

                        // This is to keep the progressValueTV always on the width of the progressbar
                        if (end_with_TV_width >= (bar_max_value)) {
                            end = bar_max_value - progressValueTV.getWidth();
                        }

                        progressValueTV.setX((float) end);
                    }
                });
        } else {
            // GONE rather than INVISIBLE, so the hidden label takes no space in the layout.
            progressValueTV.setVisibility(GONE);
        }
    }

    /**
     * @param layerDrawable the layers that belong to the drawble
     * @param trackBitmap   the bitmap of the track, if provided
     */
    private void setSharpCornerAndBackground(LayerDrawable layerDrawable, Bitmap trackBitmap) {
        // A loaded bitmap replaces the background layer, with a 20 px corner radius when rounded
        // corners are configured; otherwise the existing background layer is tinted with the track
        // color, or left as defined in the resource when that color is null.
        Drawable sharpDrawable = null;
        if (trackBitmap != null) {
            sharpDrawable = RoundedBitmapDrawableFactory.create(getResources(), trackBitmap);
            if (config.hasRoundCorners()) {
                ((RoundedBitmapDrawable) sharpDrawable).setCornerRadius(20);
            }
        }

        if (sharpDrawable != null) {
            layerDrawable.setDrawableByLayerId(android.R.id.background, sharpDrawable);
        } else if (config.getProgressbarTrackColor() != null) {
            layerDrawable
                    .findDrawableByLayerId(android.R.id.background)
                    .setColorFilter(config.getProgressbarTrackColor(), PorterDuff.Mode.SRC_IN);
        }

        // The layout request is posted so the bar is measured and drawn again with the changed
        // layers after the current work finishes.
        progressBar.post(() -> progressBar.requestLayout());
    }
}
