/*
 * Renders a product's swipeable pager of images and videos, with a page indicator and an optional
 * text or image banner overlay. The constructor inflates the layout and binds the view fields.
 * update then builds a banner model from the stored config, attaches the page adapter, the
 * indicator mediator and the shared video helper as page-change callback, and lays out the banner
 * from product attributes. The adapter picks an image or video holder for each URL, and video
 * holders hand their player to the helper by position. Tapping a page opens ImageViewActivity at
 * the pager's current item.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayoutMediator;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.predictspringapi.ProductBannerModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.BannerHGravity;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.BannerType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.BannerVGravity;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.BannerWidth;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ColorModel;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.misc.ImageViewActivity;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.views.ExoPlayerVideoView;
import com.calvafen.mobile.consumer.views.NetworkImageView;
import com.calvafen.mobile.consumer.views.ProductImageVideoHelper;
import com.calvafen.mobile.consumer.views.basic.StyleableCirclePageIndicatorView;
import com.calvafen.mobile.consumer.views.basic.ViewPagerIndicatorStrategy;

public class ProductCarouselElement extends FrameLayout {
    private ProductCarouselConfig productCarouselConfig;
    /**
     * Owned by the caller and shared: it is registered as the pager's page-change callback and
     * receives each bound video view, keyed by page position.
     */
    private final ProductImageVideoHelper videoHelper;

    @BindView(R.id.image_pager)
    ViewPager2 imagePager;

    @BindView(R.id.image_page_indicator)
    StyleableCirclePageIndicatorView imagePagerIndicator;

    @BindView(R.id.iv_banner)
    NetworkImageView bannerImageView;

    @BindView(R.id.tv_banner)
    TextView bannerTextView;

    @BindView(R.id.banner_frame)
    LinearLayout bannerTextFrame;

    @BindView(R.id.banner_image_frame)
    LinearLayout bannerImageFrame;

    /**
     * Set in the IMAGE branch of setProductBanner from the banner size. It becomes the image view
     * height only once a non-empty image URL is found, and stays 0 until an IMAGE banner is laid
     * out.
     */
    private int bannerImageHeight = 0;

    public ProductCarouselElement(final Context context, final ProductCarouselConfig productCarouselConfig, final ProductImageVideoHelper productImageVideoHelper) {
        super(context);
        this.productCarouselConfig = productCarouselConfig;
        videoHelper = productImageVideoHelper;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.product_view_pager, this);
        // Must follow inflate, because binding looks up the @BindView ids among the freshly
        // inflated children; every bound field is null before this runs.
        ButterKnife.bind(this);
    }

    /**
     * mayBeStartVidio and bufferPosition go to ViewPagerIndicatorStrategy for the indicator. A
     * fresh banner model is built from the config on every call.
     */
    public void update(final Product product, boolean mayBeStartVidio, int bufferPosition) {
        final ProductBannerModel productBannerModel = new ProductBannerModel(productCarouselConfig);
        update(productBannerModel, product, mayBeStartVidio, bufferPosition);
    }

    private void update(final ProductBannerModel productBannerModel, final Product product, boolean mayBeStartVidio, int bufferPosition) {
        imagePager.registerOnPageChangeCallback(videoHelper);
        imagePager.setAdapter(new ImageVideoAdapter(product));
        //Keep up to 2 pages on each side of the current one loaded
        imagePager.setOffscreenPageLimit(2);
        new TabLayoutMediator(imagePagerIndicator, imagePager, new ViewPagerIndicatorStrategy(mayBeStartVidio, bufferPosition)).attach();
        // Hides the indicator when the product has no additional images.
        imagePagerIndicator.setVisibility(product.getAdditionalImages().isEmpty() ? View.GONE : View.VISIBLE);
        setProductBanner(productBannerModel, product);
    }


    /**
     * Does nothing unless the banner is enabled. The TEXT or IMAGE branch positions its frame and
     * picks which attribute name to read, and any other type uses an empty name. The attribute's
     * value then decides the outcome: an empty value hides both banner views, otherwise only the
     * matching view is shown and filled.
     */
    private void setProductBanner(final ProductBannerModel productBannerModel, final Product product) {
        if (productBannerModel.isBannerEnabled()) {
            final String productBannerAttrName;
            if (productBannerModel.getBannerType() == BannerType.TEXT) {
                //use the bannerFieldName in the ProductBannerModel since this is a banner with text
                productBannerAttrName = productBannerModel.getBannerFieldName();

                //Horizontal gravity for bannerTextFrame
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerTextFrame.getLayoutParams();
                params.gravity = productBannerModel.getBannerHAlign().getGravity();
                bannerTextFrame.setLayoutParams(params);
                //Set Visibility
                bannerTextFrame.setVisibility(View.VISIBLE);
                //Vertical gravity for bannerTextFrame
                bannerTextFrame.setGravity(productBannerModel.getBannerVAlign().getGravity());

                //Handle BannerWidth
                if (productBannerModel.getBannerWidth() == BannerWidth.HALF) {
                    LinearLayout.LayoutParams textViewParams = (LinearLayout.LayoutParams) bannerTextView.getLayoutParams();
                    textViewParams.weight = 1.0f;
                    bannerTextView.setLayoutParams(textViewParams);
                }
            } else if (productBannerModel.getBannerType() == BannerType.IMAGE) {
                //use the bannerImageFieldName in the ProductBannerModel since this is a banner with image
                productBannerAttrName = productBannerModel.getBannerImageFieldName();

                //Horizontal gravity for bannerImageFrame
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerImageFrame.getLayoutParams();
                BannerHGravity bannerHGravity = productBannerModel.getBannerHAlign();
                // Only TOP and BOTTOM change the scale type, to FIT_START and FIT_END. Any other
                // value keeps the current scale type but still sets the frame gravity below.
                switch (bannerHGravity) {
                    case TOP: {
                        bannerImageView.setScaleType(ImageView.ScaleType.FIT_START);
                    }
                    break;
                    case BOTTOM: {
                        bannerImageView.setScaleType(ImageView.ScaleType.FIT_END);
                    }
                    break;
                }
                params.gravity = bannerHGravity.getGravity();
                bannerImageFrame.setLayoutParams(params);

                //Vertical gravity for bannerImageFrame
                BannerVGravity bannerVGravity = productBannerModel.getBannerVAlign();
                bannerImageFrame.setGravity(bannerVGravity.getGravity());

                //Set Weight & Height according bannerSize
                LinearLayout.LayoutParams imageViewParams = (LinearLayout.LayoutParams) bannerImageView.getLayoutParams();
                int screenWidth = LayoutUtils.getScreenWidth();
                // On a 1080 px wide screen the heights come out as 180 (S), 270 (M) and 540 (L);
                // integer division drops any remainder.
                switch (productBannerModel.getBannerSize()) {
                    case S: {
                        imageViewParams.weight = 2.0f;
                        bannerImageHeight = screenWidth / 6;
                    }
                    break;
                    case M: {
                        imageViewParams.weight = 3.0f;
                        bannerImageHeight = screenWidth / 4;
                    }
                    break;
                    case L: {
                        imageViewParams.weight = 6.0f;
                        bannerImageHeight = screenWidth / 2;
                    }
                    break;
                    default: {
                        imageViewParams.weight = 3.0f;
                        bannerImageHeight = screenWidth / 4;
                    }
                    break;
                }

                //Side margin as a fraction (bannerPadding) of the screen width, on the left or right side
                float bannerPadding = productBannerModel.getBannerPadding();
                // The float product is truncated to int, e.g. 0.1 × 1080 gives 108 px. It is
                // applied only for LEFT or RIGHT vertical alignment; other alignments keep the
                // existing margins.
                int leftMarginPadding = (int) (screenWidth * bannerPadding);

                if (bannerVGravity == BannerVGravity.LEFT) {
                    imageViewParams.setMargins(leftMarginPadding, 0, 0, 0);
                } else if (bannerVGravity == BannerVGravity.RIGHT) {
                    imageViewParams.setMargins(0, 0, leftMarginPadding, 0);
                }
                bannerImageView.setLayoutParams(imageViewParams);

            } else {
                productBannerAttrName = "";
            }

            if (TextUtils.isEmpty(productBannerAttrName)) {
                bannerTextView.setVisibility(View.GONE);
                bannerImageView.setVisibility(View.GONE);
            } else {
                //get banner Text or ImageURL
                final String bannerAttrVal = product.getAttrValue(productBannerAttrName);
                // A null or empty value hides both views, even though the TEXT branch has already
                // made the text frame visible.
                if (bannerAttrVal == null || bannerAttrVal.isEmpty()) {
                    bannerTextView.setVisibility(View.GONE);
                    bannerImageView.setVisibility(View.GONE);
                } else if (productBannerModel.getBannerType() == BannerType.TEXT) {
                    bannerTextView.setVisibility(View.VISIBLE);
                    bannerImageView.setVisibility(View.GONE);

                    bannerTextView.setText(bannerAttrVal);

                    // The background's own R, G and B are combined with the banner transparency
                    // into a new ColorModel, which is then converted for setBackgroundColor.
                    final ColorModel colorModel = new ColorModel(productBannerModel.getBannerTransparency(), productBannerModel.getBannerBackgroundColor().getR(),
                            productBannerModel.getBannerBackgroundColor().getG(), productBannerModel.getBannerBackgroundColor().getB());
                    bannerTextView.setBackgroundColor(colorModel.toAndroidColor());

                    LayoutUtils.applyTextStyles(this.getContext().getAssets(), bannerTextView, productBannerModel.getBannerText());
                } else if (productBannerModel.getBannerType() == BannerType.IMAGE) {
                    bannerImageView.setVisibility(View.VISIBLE);
                    bannerTextView.setVisibility(View.GONE);

                    bannerImageView.setImageUrl(bannerAttrVal);

                    // Uses the height computed in the IMAGE layout branch earlier in this same
                    // call.
                    LinearLayout.LayoutParams imageViewParams = (LinearLayout.LayoutParams) bannerImageView.getLayoutParams();
                    imageViewParams.height = bannerImageHeight;

                    bannerImageView.setLayoutParams(imageViewParams);
                }
            }
        }
    }

    /*
    * Adapter for product images and videos.
    * */
    private class ImageVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Product product;

        public ImageVideoAdapter(final Product product) {
            this.product = product;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view type is the image layout id for non-video URLs and -1 for video URLs (see
            // getItemViewType). Any type other than that layout id gets a video holder.
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == R.layout.list_item_product_gif) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_product_gif, null);
                // The view is inflated without a parent, so explicit MATCH_PARENT params make it
                // fill the page; ViewPager2 rejects pages that do not fill it.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                viewHolder = new ImageViewHolder(view);
            } else {
                final ExoPlayerVideoView exoPlayerVideoView = new ExoPlayerVideoView(getContext());
                exoPlayerVideoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                viewHolder = new VideoViewHolder(exoPlayerVideoView);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final String url = product.getImageUrl(position);
            if (holder instanceof ImageViewHolder) {
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                imageViewHolder.bind(product.getName(), url);
            } else {
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                videoViewHolder.bind(product.getName(), position, url);
            }
            // The handler reads imagePager.getCurrentItem() at tap time, so the viewer opens at
            // the page showing then. The analytics product string gets ";;" appended before it is
            // passed to the intent.
            holder.itemView.setOnClickListener(view -> {
                String productString = AnalyticsHelper.getProductString(product.getProductID(), product.getQuantity(),
                        product.getCartPriceDouble()) + ";;";
                Intent intent = ImageViewActivity.makeViewImagesIntent(getContext(), product, imagePager.getCurrentItem(), productString);
                getContext().startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            // The page count comes from the product's unique images, while each page's URL is
            // fetched by position through getImageUrl.
            return product.getUniqueImages().size();
        }

        @Override
        public int getItemViewType(int position) {
            if (PSUtils.isVideoURL(product.getImageUrl(position))) {
                return -1;
            } else {
                return R.layout.list_item_product_gif;
            }
        }

    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageViewHolder(final @NonNull View itemView) {
            super(itemView);
        }

        @SuppressLint("CheckResult")
        void bind(final String productName, final String url) {
            // The item view is the root of the inflated image layout, cast to ImageView.
            final ImageView imageView = (ImageView) itemView;
            // An invalid URL skips loading, so a recycled view keeps whatever drawable it already
            // had.
            if (URLUtil.isValidUrl(url)) {
                // The placeholder is the view's current drawable, so a recycled page shows its
                // previous image until the new one arrives. DATA caches the original fetched data
                // on disk rather than transformed results.
                Glide.with(getContext())
                        .load(url)
                        .apply(new RequestOptions()
                                .fitCenter()
                                .placeholder(imageView.getDrawable())
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                        )
                        .into(imageView);

            }

            if (productCarouselConfig.getImageBackgroundColor() != null) {
                imageView.setBackgroundColor(productCarouselConfig.getImageBackgroundColor().toAndroidColor());
            }

            imageView.setContentDescription(
                    getResources().getString(R.string.product_detail_image_content_description, productName)
            );
        }
    }

    /*
     * Inner class to bind video url
     * */
    private class VideoViewHolder extends RecyclerView.ViewHolder {

        final ExoPlayerVideoView exoPlayerVideoView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            exoPlayerVideoView = (ExoPlayerVideoView) itemView;
        }

        /**
         * The player is stored in the helper under its adapter position before mayBeStartVideo, so
         * the helper can find it when deciding whether this position should play.
         */
        void bind(final String productName, final int pos, final String url) {
            exoPlayerVideoView.setUrl(url);
            exoPlayerVideoView.hideSoundIcon();
            exoPlayerVideoView.setContentDescription(
                    getResources().getString(R.string.product_detail_image_content_description, productName)
            );
            videoHelper.put(pos, exoPlayerVideoView);
            videoHelper.mayBeStartVideo(pos);
        }
    }
}
