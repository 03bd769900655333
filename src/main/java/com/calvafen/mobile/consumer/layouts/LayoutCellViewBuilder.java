/*
 * Builds the view for one layout cell in fluent steps that share the builder's fields.
 * withImageUrl wraps a media view in a FrameLayout and keeps both the frame, as the image area,
 * and the media view itself. The media view can be a Glide-loaded GIF, an ExoPlayer video, a 360
 * fragment plus an image, or a network image. withText inflates an optional heading and body area,
 * and the other with-methods set the click listener, tag and expansion state. build() inflates the
 * cell, styles its border and corner mask from LayoutUiOptions, and inserts the image and text
 * areas. Order matters: withExpandedConfig must precede withImageUrl for the chevron, and
 * withPollingResultView and build need an image area already set.
 */
package com.calvafen.mobile.consumer.layouts;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;
import com.calvafen.mobile.consumer.ui.misc.Three60ViewFragment;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.views.ExoPlayerVideoView;
import com.calvafen.mobile.consumer.views.NetworkImageView;

import org.json.JSONObject;

@SuppressWarnings("ConstantConditions")
public class LayoutCellViewBuilder {
    private final Activity activity;
    private final int scaledXPadding;
    private final int scaledYPadding;
    /**
     * When false, build() collapses the text area to zero height even if text was supplied.
     */
    private final boolean layoutHasCellText;
    /**
     * Computed once in the constructor from the layout-pixel constants below.
     */
    private final int textAreaWideHeightScaled;
    private final int textAreaNarrowHeightScaled;
    private final boolean isFullScreenWidth;
    private final LayoutUiOptions layoutUiOptions;
    private View.OnClickListener onClickListener;
    /**
     * Set either directly or by withImageUrl, which replaces any earlier value with its new frame.
     */
    private ViewGroup imageAreaView;
    private View textAreaView;
    /**
     * The view inside the frame; for 360VIDEO it is the fallback image view, because the fragment
     * is not tracked.
     */
    private View mediaView;
    /**
     * build() tags the cell with this value and the text area with this value plus " text".
     */
    private String tag = "UNKNOWN CELL";
    /**
     * Both expansion flags are read only by withImageUrl, so they must be set before it is called.
     */
    private boolean isExpandedCell = false;
    private boolean isExpandedState = false;

    public static final String MEDIA_TYPE_IMAGE = "IMAGE";
    public static final String MEDIA_TYPE_VIDEO = "VIDEO";
    public static final String MEDIA_TYPE_GIF = "GIF";

    private static final PsLog log = new PsLog(LayoutCellViewBuilder.class);
    /**
     * Placeholder text kept on the poll result view while it is hidden because there is no result
     * yet.
     */
    private static final String DEFAULT_POLL_ANSWER_VALUE = "0%";
    private boolean isWebPOn;

    // Text area heights in layout pixels, scaled by the layout-to-screen ratio.
    private static final int TEXT_AREA_WIDE_HEIGHT_IN_LAYOUT_PX = 122;
    private static final int TEXT_AREA_NARROW_HEIGHT_IN_LAYOUT_PX = 190;

    public LayoutCellViewBuilder(boolean isWebPOn, Activity activity, int scaledXPadding, int scaledYPadding, boolean layoutHasCellText, double layoutToScreenRatio, boolean isFullScreenWidth, LayoutUiOptions layoutUiOptions) {
        this.isWebPOn = isWebPOn;
        this.activity = activity;
        this.scaledXPadding = scaledXPadding;
        this.scaledYPadding = scaledYPadding;
        this.layoutHasCellText = layoutHasCellText;
        // The fractional part is truncated; for example, a ratio of 0.3 gives 122*0.3=36.6, so 36
        // px wide, and 190*0.3=57 px narrow.
        this.textAreaWideHeightScaled = (int) (TEXT_AREA_WIDE_HEIGHT_IN_LAYOUT_PX * layoutToScreenRatio);
        this.textAreaNarrowHeightScaled = (int) (TEXT_AREA_NARROW_HEIGHT_IN_LAYOUT_PX * layoutToScreenRatio);
        this.isFullScreenWidth = isFullScreenWidth;
        this.layoutUiOptions = layoutUiOptions;
    }

    public LayoutCellViewBuilder withImageAreaView(ViewGroup imageAreaView) {
        this.imageAreaView = imageAreaView;
        return this;
    }

    public ViewGroup getImageAreaView() {
        return imageAreaView;
    }

    public View getMediaView() {
        return mediaView;
    }

    public LayoutCellViewBuilder withImageUrl(String imageToDraw, String mediaType, String altText, boolean isAccessibilityOn,
                                              boolean shouldHideSoundIcon, boolean shouldHideTimer, boolean unmuteWhenVisible, boolean fitCenter) {
        // Passes a height of -1, which equals ViewGroup.LayoutParams.MATCH_PARENT, so the frame
        // fills its parent.
        return withImageUrl(imageToDraw, fitCenter, mediaType, -1, altText, isAccessibilityOn, shouldHideSoundIcon, shouldHideTimer, unmuteWhenVisible);
    }

    public LayoutCellViewBuilder withImageUrl(String imageToDraw, String mediaType, int height, String altText, boolean accessibilitySettingOn) {
        // Fixed height and crop on, sound icon shown, timer hidden, no unmute when visible.
        return withImageUrl(imageToDraw, true, mediaType, height, altText, accessibilitySettingOn, false, true, false);
    }

    private LayoutCellViewBuilder withImageUrl(String imageToDraw, boolean crop, String mediaType, int height, String altText, boolean accessibilitySettingOn,
                                               boolean shouldHideSoundIcon, boolean shouldHideTimer, boolean unmuteWhenVisible) {
        FrameLayout frameLayout = new FrameLayout(activity);
        // The generated id gives the 360 fragment transaction a container to target inside this
        // frame.
        frameLayout.setId(View.generateViewId());
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        FrameLayout.LayoutParams imageLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        String merchantId = activity.getResources().getString(R.string.merchant_id);

        // Request the WebP variant of the image
        if (isWebPOn && !TextUtils.isEmpty(imageToDraw)) {
            // String.replace rewrites every occurrence of the segment; for example,
            // ".../abc/STAGING/img.jpg" becomes ".../abc/STAGING/WEBP/img.jpg". URLs without
            // either environment segment are only logged and left unchanged.
            if (imageToDraw.contains(merchantId + "/STAGING")) {
                imageToDraw = imageToDraw.replace(merchantId + "/STAGING", merchantId + "/STAGING/WEBP");
            } else if (imageToDraw.contains(merchantId + "/PRODUCTION")) {
                imageToDraw = imageToDraw.replace(merchantId + "/PRODUCTION", merchantId + "/PRODUCTION/WEBP");
            } else {
                log.w("Image url did not contain environment in path " + imageToDraw);
            }
        }

        // A null mediaType throws NullPointerException from the string switch, and unrecognised
        // types fall to the image branch.
        switch (mediaType) {
            case MEDIA_TYPE_GIF:
            // Glide loads only non-empty, valid URLs. If an OutOfMemoryError occurs before the
            // view is added, the frame stays empty and mediaView keeps its earlier value.
            try {
                ImageView gifImage = new ImageView(activity);
                gifImage.setLayoutParams(imageLp);
                if (imageToDraw != null && !imageToDraw.isEmpty() && URLUtil.isValidUrl(imageToDraw)) {
                    Glide.with(activity).load(imageToDraw).apply(new RequestOptions().centerCrop()).into(gifImage);
                }
                gifImage.setContentDescription(altText);
                frameLayout.addView(gifImage);
                if (accessibilitySettingOn) {
                    gifImage.setContentDescription(altText);
                }
                mediaView = gifImage;
            } catch (OutOfMemoryError e) {
                // Do not throw the error.
            }
                break;
            case MEDIA_TYPE_VIDEO:
                // The player is set up as soon as the cell is built, not when it appears. The
                // volume timer animation runs unless shouldHideTimer is set.
                ExoPlayerVideoView exoPlayerVideoView = new ExoPlayerVideoView(activity);
                    exoPlayerVideoView.setUrl(imageToDraw);
                    exoPlayerVideoView.initializePlayer();
                    exoPlayerVideoView.setShouldUnmuteVideoWhenFullyVisible(unmuteWhenVisible);
                    if (shouldHideSoundIcon)
                        exoPlayerVideoView.hideSoundIcon();
                    exoPlayerVideoView.setLayoutParams(imageLp);
                    if (accessibilitySettingOn) {
                        exoPlayerVideoView.setContentDescription(altText);
                    }
                    if (!shouldHideTimer) {
                        exoPlayerVideoView.setVolumeTimerAnimation();
                    }
                    mediaView = exoPlayerVideoView;
                    frameLayout.addView(exoPlayerVideoView);

                break;
            case "360VIDEO":
                // The cast requires a FragmentActivity. The fragment is added into this frame and
                // then falls through, so a network image view is also added on top.
                Three60ViewFragment fragment = Three60ViewFragment.newInstance(imageToDraw, true);
                FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                fragmentManager.beginTransaction().add(frameLayout.getId(), fragment).commit();
                // Falls through to also add the image view
            case MEDIA_TYPE_IMAGE:
            default:
                // Inflated with no parent, so its layout params are set explicitly further down.
                NetworkImageView networkImageView = (NetworkImageView) activity.getLayoutInflater().inflate(R.layout.layout_image_area_generic, null);
                // An empty or invalid URL leaves the view without an image, and no failure
                // listener is attached.
                if (imageToDraw != null && !imageToDraw.isEmpty() && URLUtil.isValidUrl(imageToDraw)) {
                    networkImageView.setImageUrl(imageToDraw);
                    String finalImageToDrawUrl = imageToDraw;
                    networkImageView.setOnImageFailedListener(() -> log.w("Failed to fetch Webp image with url " + finalImageToDrawUrl));
                }
                // The crop flag switches the view to FIT_CENTER with a transparent background.
                if (crop) {
                    networkImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    networkImageView.setBackgroundColor(0x00000000);
                }
                networkImageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                if (accessibilitySettingOn) {
                    networkImageView.setContentDescription(altText);
                }
                // Single-argument setTag, so the tag object is the resource id value itself.
                networkImageView.setTag(R.id.cell_image_tag);
                mediaView = networkImageView;
                frameLayout.addView(networkImageView);
                break;
        }
        // With accessibility off, the whole media frame and its children are hidden from
        // accessibility services.
        if (!accessibilitySettingOn) {
            frameLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
        // Add an icon that indicates this cell can be expanded
        if (this.isExpandedCell) {
            // The chevron points up when expanded and down otherwise. It is a fixed 45x45 px, not
            // scaled by the layout ratio, and sits in the top-end corner.
            ImageView tapIcon = new ImageView(activity);
            if (isExpandedState) {
                tapIcon.setImageResource(R.drawable.ic_chevron_up);
            } else {
                tapIcon.setImageResource(R.drawable.ic_chevron_down);
            }
            // Setting color filter mode to multiply sets white to any color and black to remain the same
            tapIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
            // Width x Height
            FrameLayout.LayoutParams tapIconLp = new FrameLayout.LayoutParams(45,45);
            tapIconLp.gravity = Gravity.END | Gravity.TOP;
            tapIconLp.setMargins(30,30,40,30);
            tapIcon.setLayoutParams(tapIconLp);
            frameLayout.addView(tapIcon);
        }
        // The finished frame becomes the image area that build() inserts.
        return withImageAreaView(frameLayout);
    }

    private LayoutCellViewBuilder withTextAreaView(View textAreaView) {
        this.textAreaView = textAreaView;
        return this;
    }

    /**
     * Adds the result on top of the existing image area, so withImageUrl must run first. The fixed
     * id lets other code find the view and update it. Text size is doubled, for example 12 sp
     * becomes 24 sp. An empty result keeps the view hidden with placeholder text.
     */
    LayoutCellViewBuilder withPollingResultView(String result, LayoutTextModel textModel) {
        TextView resultView = new TextView(activity);
        resultView.setId(R.id.instant_ques_result_view);
        if (TextUtils.isEmpty(result)) {
            resultView.setText(DEFAULT_POLL_ANSWER_VALUE);
            resultView.setVisibility(View.GONE);
        } else {
            resultView.setVisibility(View.VISIBLE);
            resultView.setText(result);
        }
        LayoutUtils.applyTextStyles(activity.getAssets(), resultView, textModel);
        resultView.setTextSize(textModel.getSize().getSizeInSp() * 2);
        resultView.setBackgroundColor(activity.getResources().getColor(R.color.translucent));
        imageAreaView.addView(resultView);
        return this;
    }

    public LayoutCellViewBuilder withText(String cellText) {
        // The text area may be null when the text is blank, and build() then collapses it.
        return withTextAreaView(renderTwoLineTextArea(null, cellText));
    }

    public LayoutCellViewBuilder withText(String headingText, String cellText) {
        return withTextAreaView(renderTwoLineTextArea(headingText, cellText));
    }

    public LayoutCellViewBuilder withClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    public LayoutCellViewBuilder withExpandedConfig(boolean isExpandedCell, boolean isExpandedState) {
        this.isExpandedCell = isExpandedCell;
        this.isExpandedState = isExpandedState;
        return this;
    }

    public LayoutCellViewBuilder withTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Blank strings count as missing. If both are missing it returns null; a missing heading is
     * hidden, and a missing body leaves the inflated text view untouched.
     */
    private View renderTwoLineTextArea(String headingText, String cellText) {
        if ((headingText != null && headingText.trim().isEmpty())) {
            headingText = null;
        }
        if ((cellText != null && cellText.trim().isEmpty())) {
            cellText = null;
        }
        if (headingText == null && cellText == null) {
            return null;
        }
        ViewGroup textArea = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_text_area_generic, null);
        TextView headingTextView = (TextView) textArea.findViewById(R.id.header_text);
        if (headingText != null) {
            headingTextView.setText(headingText);
        } else {
            headingTextView.setVisibility(View.GONE);
        }
        if (cellText != null) {
            TextView cellTextTextView = (TextView) textArea.findViewById(R.id.text);
            cellTextTextView.setText(cellText);
        }
        return textArea;
    }

    /**
     * Inflates a fresh cell on every call, wiring in the current image area, text area, listener
     * and tag.
     */
    public View build() {
        ViewGroup layoutCell = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_item, null);

        View borderOverlay = layoutCell.findViewById(R.id.border_overlay);
        View borderMaskOverlay = layoutCell.findViewById(R.id.border_mask_overlay);

        // Apply border thickness styles to the child view of the cell (within inset bounds)
        if (this.layoutUiOptions.getCellBorderThickness() == LayoutCellBorderThickness.THIN) {
            if (this.layoutUiOptions.getCellCornerRoundness() == LayoutCellCornerRoundness.ROUNDED) {
                borderOverlay.setBackgroundResource(R.drawable.rounded_border);
            } else {
                borderOverlay.setBackgroundResource(R.drawable.sharp_border);
            }
            borderOverlay.setVisibility(View.VISIBLE);
            borderOverlay.getBackground().setColorFilter(this.layoutUiOptions.getCellBorderColor(), PorterDuff.Mode.MULTIPLY);
        } else {
            borderOverlay.setVisibility(View.GONE);
        }

        // The corner mask depends only on roundness, so ROUNDED cells get it even without a
        // border.
        if (this.layoutUiOptions.getCellCornerRoundness() == LayoutCellCornerRoundness.ROUNDED) {
            borderMaskOverlay.setVisibility(View.VISIBLE);
            // Set it to the background color of the layout to mask the parent view corners
            borderMaskOverlay.getBackground().setColorFilter(this.layoutUiOptions.getLayoutBackgroundColor(), PorterDuff.Mode.MULTIPLY);
        } else {
            borderMaskOverlay.setVisibility(View.GONE);
        }

        // Padding is equal on both sides of each axis. A weight of 1.0 lets cells share a
        // LinearLayout parent's space by weight.
        layoutCell.setPadding(scaledXPadding, scaledYPadding, scaledXPadding, scaledYPadding);
        layoutCell.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        FrameLayout imageArea = (FrameLayout) layoutCell.findViewById(R.id.image_area);
        imageArea.addView(imageAreaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout textArea = (FrameLayout) layoutCell.findViewById(R.id.text_area);
        // Text appears only when a text area exists and the layout has cell text;
        // full-screen-width cells use the shorter wide height, others the taller narrow height.
        if (textAreaView != null && layoutHasCellText) {
            textAreaView.setTag(R.id.testing_name_tag_id, tag + " text");
            if (isFullScreenWidth) {
                textArea.getLayoutParams().height = textAreaWideHeightScaled;
            } else {
                textArea.getLayoutParams().height = textAreaNarrowHeightScaled;
            }
            textArea.addView(textAreaView);
        } else {
            // Zero height collapses the text slot so the image takes the whole cell.
            textArea.getLayoutParams().height = 0;
        }
        if (onClickListener != null) {
            layoutCell.setOnClickListener(onClickListener);
        }

        layoutCell.setTag(R.id.testing_name_tag_id, tag);
        return layoutCell;
    }

    /**
     * Positions and sizes any view from a JSON object. optString gives "" for absent keys, so
     * missing x or y leaves that coordinate unchanged.
     */
    public static void setProp(View view, JSONObject prop, float widthPercentage) {
        String x = prop.optString("x");
        // uses absolute position
        if (!TextUtils.isEmpty(x)) {
            view.setX(LayoutUtils.getPxSizeFromJson(x));
        }
        String y = prop.optString("y");
        if (!TextUtils.isEmpty(y)) {
            view.setY(LayoutUtils.getPxSizeFromJson(y));
        }
        view.setVerticalScrollBarEnabled(false);
        view.setHorizontalScrollBarEnabled(false);
        String width = prop.optString("width");
        String height = prop.optString("height");
        // Layout params are replaced only when width is present. Width is a percentage scaled by
        // widthPercentage, and height comes from the JSON size helper.
        if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(width)) {
            float widthPercent = LayoutUtils.getPxSizeFromPercentAndWeight(width, widthPercentage);
            int heightPx = LayoutUtils.getPxSizeFromJson(height);
            view.setLayoutParams(new FrameLayout.LayoutParams((int) widthPercent, heightPx));
        }
        view.setBackgroundColor(66);
    }
}
