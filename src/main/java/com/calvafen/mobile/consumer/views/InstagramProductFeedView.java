/*
 * Renders one social media post as a card: a video player, a single image or a swipeable image
 * carousel, then the caption, an age-and-likes line and a strip of linked products or a promotion.
 * Callers build the view with a search facade and then call setMedia. setMedia stores the post and
 * its helpers, starts a lookup for the post's first deep link, and fills the media widgets. Each
 * lookup callback checks a shared request counter, so only the latest setMedia call can fill the
 * product strip. Video playback is then driven through releaseVideoView, muteVideo and
 * setVideoPosition.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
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
import com.google.android.exoplayer2.Player;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.common.collect.ImmutableList;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;
import com.calvafen.mobile.consumer.deeplinks.ProductDeepLink;
import com.calvafen.mobile.consumer.deeplinks.ProductsDeepLink;
import com.calvafen.mobile.consumer.deeplinks.PromotionDeepLink;
import com.calvafen.mobile.consumer.deeplinks.SearchDeepLink;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.Media;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.products.ProductsManager;
import com.calvafen.mobile.consumer.products.search.ProductSearchHelper;
import com.calvafen.mobile.consumer.products.search.SearchRefinements;
import com.calvafen.mobile.consumer.promotions.PromotionDetails;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.views.basic.StyleableCirclePageIndicatorView;
import com.calvafen.mobile.consumer.views.basic.ViewPagerIndicatorStrategy;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The view can be reused: each setMedia call resets the product strip and rebinds the media
 * widgets for the new post.
 */
public class InstagramProductFeedView extends LinearLayout {

    private static final PsLog log = new PsLog(InstagramProductFeedView.class);

    @BindView(R.id.media_image)
    NetworkImageView mediaImageView;

    @BindView(R.id.media_video)
    ExoPlayerVideoView videoSurfaceView;

    @BindView(R.id.image_pager)
    ViewPager2 imagePager;

    @BindView(R.id.image_page_indicator)
    StyleableCirclePageIndicatorView imagePagerIndicator;

    @BindView(R.id.profile_username)
    TextView profileUsernameTextView;

    @BindView(R.id.media_date)
    TextView mediaDateTextView;

    @BindView(R.id.media_likes)
    TextView mediaLikesTextView;

    @BindView(R.id.products)
    LinearLayout linkedProductsViewGroup;

    @BindView(R.id.products_area)
    View productsAreaView;

    @BindView(R.id.related_entities_header)
    TextView relatedEntitiesHeaderView;

    @BindView(R.id.media_heart)
    ImageView mediaHeartView;

    /**
     * These are assigned by every setMedia call and are null before it, so the private helpers
     * below must not run until setMedia has been called.
     */
    private Media media;
    private Context context;
    private LayoutInflater inflater;
    private AnalyticsHelper analyticsHelper;
    /**
     * This listener is attached to the player only when the post has a video link.
     */
    private Player.EventListener playerListener;
    /**
     * Supplied once by the constructor and used for product-list and search deep links.
     */
    private ProductSearchFacade productSearchFacade;
    /** Counts deep link requests, so a response for an earlier binding is dropped. */
    private int deepLinksRequest;

    public InstagramProductFeedView(Context context, ProductSearchFacade productSearchFacade) {
        super(context);
        this.productSearchFacade = productSearchFacade;
        init();
    }

    private void init() {
        // Inflation has to come first, because binding looks up the children by id inside the
        // layout just inflated into this view.
        inflate(getContext(), R.layout.activity_misc_instagram_media, this);
        ButterKnife.bind(this);
    }

    public void setMedia(Media media, Context context, LayoutInflater inflater,
            AnalyticsHelper analyticsHelper, Player.EventListener playerListener) {
        this.media = media;
        this.context = context;
        this.inflater = inflater;
        this.analyticsHelper = analyticsHelper;
        this.playerListener = playerListener;
        // The fields are assigned before the lookup starts, because its callbacks read context,
        // inflater and analyticsHelper.
        startDeepLinksRequest();
        setupMediaUiElements();
    }

    private void startDeepLinksRequest() {
        // Example: after a first setMedia the counter is 1; a second setMedia makes it 2, so a
        // late callback that captured 1 sees 1 != 2 and is dropped.
        final int request = ++deepLinksRequest;
        // The old strip is cleared and hidden before the new lookup, so a reused view never shows
        // the previous post's items while waiting.
        linkedProductsViewGroup.removeAllViews();
        productsAreaView.setVisibility(GONE);
        if (media.getDeepLinks().isEmpty()) {
            return;
        }
        // Only the first deep link is used. A link of any type not handled below requests nothing,
        // and the area stays hidden.
        Uri uri = Uri.parse(media.getDeepLinks().get(0));
        DeepLink link = DeepLink.fromUri(uri);
        if (link instanceof ProductsDeepLink) {
            ProductsDeepLink productsDeepLink = (ProductsDeepLink) link;
            String[] arr = new String[productsDeepLink.getProductIdsList().size()];
            // The ids are passed in their deep-link order, and the resulting list goes straight to
            // addProducts.
            final String[] productIds = productsDeepLink.getProductIdsList().toArray(arr);
            productSearchFacade
                    .retrieveProductsInOrderPassesdIn(productIds, products -> {
                        if (request == deepLinksRequest) {
                            addProducts(products);
                        }
                    }, new PSErrorListener());
        } else if (link instanceof SearchDeepLink) {
            SearchDeepLink searchDeepLink = (SearchDeepLink) link;
            String query = searchDeepLink.getUri().getQueryParameter("productQuery");
            // The matches are read from response.docs. A JSON parsing error is logged and leaves
            // the strip hidden.
            productSearchFacade.productSearch(query, 0, false, null, null, (jsonObj) -> {
                if (request != deepLinksRequest) {
                    return;
                }
                try {
                    JSONArray productsJson = jsonObj.getJSONObject("response").getJSONArray("docs");
                    List<Product> products = ProductSearchHelper.parseProductsJson(productsJson);
                    addProducts(products);
                } catch (JSONException e) {
                    log.e(jsonObj, e);
                }
            }, new PSErrorListener(), new SearchRefinements());
        } else if (link instanceof ProductDeepLink) {
            ProductsManager.getInstance().getProduct(((ProductDeepLink) link).getProductID(), p -> {
                if (request == deepLinksRequest) {
                    // The single product is wrapped in a one-element list so that it follows the
                    // same path as the multi-product case.
                    addProducts(ImmutableList.of(p));
                }
            }, new PSErrorListener());
        } else if (link instanceof PromotionDeepLink) {
            CalvaFenApplication.getInstance()
                    .getPromotionsFacade()
                    .getPromotion(CalvaFenApplication.getInstance().merchantId,
                            ((PromotionDeepLink) link).getPromotionID(), details -> {
                                if (request == deepLinksRequest) {
                                    addPromotion(details);
                                }
                            },
                            new SimplePSErrorListener() {
                                @Override
                                public void onResponse() {
                                }
                            });
        }
    }

    /**
     * Shows the promotion header and one PromotionView, marked with its saved state from the
     * facade. It relies on startDeepLinksRequest having emptied the group.
     */
    private void addPromotion(PromotionDetails details) {
        relatedEntitiesHeaderView.setVisibility(VISIBLE);
        relatedEntitiesHeaderView.setText(R.string.ui_instagram_related_promotion_label);
        PromotionView v = new PromotionView(inflater.getContext(), false,
                CalvaFenApplication.getInstance().getPromotionsFacade()
                        .isPromotionSaved(details.getId()));
        v.setPromotion(details);
        linkedProductsViewGroup.addView(v);
        LayoutUtils.fadeIn(productsAreaView, 400);
    }

    /**
     * Runs when the response for the view's current post arrives. An empty result keeps the area
     * hidden; otherwise it is made visible and then faded in over 400 ms.
     */
    private void addProducts(List<Product> products) {
        // The group is emptied again so that it holds only this response's items.
        linkedProductsViewGroup.removeAllViews();
        if (products.isEmpty()) {
            return;
        }
        productsAreaView.setVisibility(VISIBLE);
        for (Product product : products) {
            // Each product row hides its promo text. A click sends an analytics event only when a
            // helper was supplied, then opens the product detail screen for that product.
            ProductSummaryView v = new ProductSummaryView(context);
            v.shouldHidePromoTextView(true);
            v.setProduct(product);
            v.setOnClickListener(view -> {
                if (analyticsHelper != null) {
                    analyticsHelper.sendEvent(
                            new AnalyticsEvent("INSTAGRAM_DETAIL", Category.NAVIGATION,
                                    Action.INSTAGRAM_PRODUCT_DETAIL, "", 0));
                }

                context.startActivity(ProductDetailActivity.makeViewProductVariantIntent(context, product));
            });

            // The theme's selectableItemBackground is resolved so that each row gets the
            // platform's standard pressed-state background.
            TypedValue outValue = new TypedValue();
            context.getTheme()
                    .resolveAttribute(
                            android.R.attr.selectableItemBackground, outValue, true);

            v.setBackgroundResource(outValue.resourceId);

            linkedProductsViewGroup.addView(v);
        }
        LayoutUtils.fadeIn(productsAreaView, 400);
    }

    private void setupMediaUiElements() {
        // A non-empty video link takes precedence over any images and hides all three image
        // widgets.
        if (!TextUtils.isEmpty(media.getStandardResVideoLink())) {
            videoSurfaceView.setVisibility(VISIBLE);
            mediaImageView.setVisibility(GONE);
            imagePager.setVisibility(GONE);
            imagePagerIndicator.setVisibility(GONE);
            videoSurfaceView.setUrl(media.getStandardResVideoLink());
            videoSurfaceView.initializePlayer();
            videoSurfaceView.setListener(playerListener);
        } else {
            setUpImages();
        }
        String html;
        // Example: user "x" with caption "hi" gives "<b> @x</b> hi", which renders the handle in
        // bold before the caption. Without a user name, the caption alone is shown.
        if (media.getCreateUserName() != null) {
            html = "<b> @" + media.getCreateUserName() + "</b> " + media.getCaptionText();
        } else {
            html = media.getCaptionText();
        }

        profileUsernameTextView.setText(Html.fromHtml(html));
        profileUsernameTextView.setText(Html.fromHtml(html));

        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();

        // INVISIBLE, not GONE, keeps the space reserved, so the card's layout does not shift when
        // metadata is hidden.
        if (mobileConfig.hideInstaMetaData()) {
            mediaHeartView.setVisibility(INVISIBLE);
            mediaDateTextView.setVisibility(INVISIBLE);
            mediaLikesTextView.setVisibility(INVISIBLE);
        } else {
            // The created date is turned into a Long and subtracted from currentTimeMillis, so it
            // is treated as epoch milliseconds.
            mediaDateTextView.setText(getDatePosted(Long.valueOf(media.getCreatedDate())));
            mediaLikesTextView
                    .setText(Integer.toString(media.getLikeCount()) + " likes");
        }
    }

    /**
     * A single image link wins over the image list. When both are empty, no widget's visibility is
     * changed here.
     */
    public void setUpImages() {
        if (!TextUtils.isEmpty(media.getImageLink())) {
            mediaImageView.setImageUrl(media.getImageLink());
            mediaImageView.setVisibility(VISIBLE);
            videoSurfaceView.setVisibility(GONE);
            videoSurfaceView.setVisibility(GONE);
            imagePager.setVisibility(GONE);
            imagePagerIndicator.setVisibility(GONE);
        } else if (!media.getImageLinkList().isEmpty()) {
            videoSurfaceView.setVisibility(GONE);
            mediaImageView.setVisibility(GONE);
            imagePager.setVisibility(VISIBLE);
            imagePagerIndicator.setVisibility(VISIBLE);
            // The adapter reads the media field at every bind, so the page count and the URLs
            // always follow the post currently set.
            imagePager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // Each page is a plain ImageView that fills the pager.
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    return new ImageViewHolder(imageView);
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    String url = media.getImageLinkList().get(position);
                    ((ImageViewHolder) holder).bind(url);
                }

                @Override
                public int getItemCount() {
                    return media.getImageLinkList().size();
                }
            });
            // The mediator keeps the indicator's tabs in step with the pager's pages, styled by
            // the configured dots flag and indicator colour.
            MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
            TabLayoutMediator mediator =
                    new TabLayoutMediator(imagePagerIndicator, imagePager,
                            new ViewPagerIndicatorStrategy(mobileConfig.hasCarouselDotsIndicator(),
                                    mobileConfig.getPageIndicatorColor()));
            mediator.attach();
        }
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Invalid URLs are skipped and the view keeps whatever drawable it had. Because the
         * placeholder is the current drawable, a recycled page shows its previous image until the
         * new one loads. DATA caches the downloaded source on disk.
         */
        void bind(String url) {
            ImageView imageView = (ImageView) this.itemView;
            if (URLUtil.isValidUrl(url)) {
                Glide.with(getContext()).load(url).apply(
                        new RequestOptions().fitCenter()
                                .placeholder(imageView.getDrawable())
                                .diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(imageView);
            }
        }
    }

    /**
     * Returns whatever the player's release call returns.
     */
    public Long releaseVideoView() {
        return videoSurfaceView.releasePlayer();
    }

    public void muteVideo() {
        videoSurfaceView.mute();
    }

    public Media getMedia() {
        return media;
    }

    public void setVideoPosition(Long position) {
        videoSurfaceView.setVideoPosition(position);
    }

    /**
     * Example: a delta of 30 hours gives "1d"; 200 days gives 4800 hours, 200 days and 28 weeks,
     * so "28w"; 400 days gives 57 weeks, and 57 / 53 = 1, so "1y". The divisions truncate, and a
     * post under an hour old gives "0h".
     */
    private String getDatePosted(long postedTime) {
        // get full hours from timestamp
        Long currentTime = System.currentTimeMillis();
        Long timeDelta = currentTime - postedTime;
        Long hoursDiff = timeDelta / (60 * 60 * 1000);

        if (hoursDiff < 24) {
            return hoursDiff.intValue() + "h";
        }

        Long daysDiff = hoursDiff / 24;

        if (daysDiff < 7) {
            return daysDiff.intValue() + "d";
        }

        Long weekDiff = daysDiff / 7;

        if (weekDiff < 53) {
            return weekDiff.intValue() + "w";
        }

        return Long.valueOf(weekDiff / 53).intValue() + "y";
    }


    /**
     * Equality compares field values, not identity. It covers the bound views plus media, context,
     * inflater, analyticsHelper and productSearchFacade, but not playerListener or
     * deepLinksRequest.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InstagramProductFeedView that = (InstagramProductFeedView) o;
        return Objects.equals(mediaImageView, that.mediaImageView) &&
                Objects.equals(videoSurfaceView, that.videoSurfaceView) &&
                Objects.equals(imagePager, that.imagePager) &&
                Objects.equals(imagePagerIndicator, that.imagePagerIndicator) &&
                Objects.equals(profileUsernameTextView, that.profileUsernameTextView) &&
                Objects.equals(mediaDateTextView, that.mediaDateTextView) &&
                Objects.equals(mediaLikesTextView, that.mediaLikesTextView) &&
                Objects.equals(linkedProductsViewGroup, that.linkedProductsViewGroup) &&
                Objects.equals(productsAreaView, that.productsAreaView) &&
                Objects.equals(relatedEntitiesHeaderView,
                        that.relatedEntitiesHeaderView) &&
                Objects.equals(mediaHeartView, that.mediaHeartView) &&
                Objects.equals(media, that.media) &&
                Objects.equals(context, that.context) &&
                Objects.equals(inflater, that.inflater) &&
                Objects.equals(analyticsHelper, that.analyticsHelper) &&
                Objects.equals(productSearchFacade, that.productSearchFacade);
    }

    @Override
    public int hashCode() {
        // The hash is built from the same sixteen fields that equals compares, so views that are
        // equal hash alike.
        return Objects.hash(mediaImageView, videoSurfaceView, imagePager, imagePagerIndicator,
                profileUsernameTextView, mediaDateTextView, mediaLikesTextView,
                linkedProductsViewGroup, productsAreaView, relatedEntitiesHeaderView,
                mediaHeartView, media, context, inflater, analyticsHelper, productSearchFacade);
    }
}
