/*
 * Renders a product's review section inside a vertical LinearLayout: a title, a rating summary as
 * bars or stars, an optional horizontal carousel of review photos, a capped list of review cards
 * and a write-review button. The constructor inflates and binds the layout, update stores the
 * product, and onReviewsResponse fills each section from a ProductReviewsResponse. The click
 * handlers set up there read the stored product, so update must run before onReviewsResponse.
 * reviewPhotoList is shared by the carousel adapter, its view holders and the paging callback.
 * isLoading and noMoreReviews decide whether another photo request may start. A write-review tap
 * opens a review form, a dialog or sign-in, depending on the session and mobile config.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductReviewModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductReviewsResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ReviewType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v2.ProductReviewPhoto;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.layout.LayoutActivityNoActionbar;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.ui.misc.WriteReviewDialogFragment;
import com.calvafen.mobile.consumer.ui.product.review.ProductReviewActivity;
import com.calvafen.mobile.consumer.ui.product.review.ProductReviewListActivity;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewFacade;
import com.calvafen.mobile.consumer.views.ProductRatingsHistogramHeaderView;
import com.calvafen.mobile.consumer.views.ProductRatingsHistogramView;
import com.calvafen.mobile.consumer.views.ProductReviewView;
import com.calvafen.mobile.consumer.views.StarRatingsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only the four-argument constructor, so a layout inflated from XML cannot create this
 * element.
 */
public class ProductReviewElement extends LinearLayout {
    private final Context context;
    private ProductReviewConfig config;
    private final FragmentManager fragmentManager;
    private final ProductReviewFacade productReviewFacade;
    /**
     * Backing list for the photo carousel. It is cleared at the start of each onReviewsResponse
     * and only appended to after that, so the adapter must be notified after every change.
     */
    private final List<ProductReviewPhoto> reviewPhotoList = new ArrayList<>();
    private PhotoListAdapter photoListAdapter;
    /**
     * Set by update and read by every click handler that opens a review screen; it is null until
     * update runs.
     */
    private Product product;
    /**
     * Star tint read from mobile config in onReviewsResponse. It is 0 until then and keeps its
     * earlier value when a response has no reviews.
     */
    private int starColor;
    private int progressbarColor;
    private ReviewType reviewLayoutType;
    private int reviewBGColor;
    @BindView(R.id.review_read_all_reviews_button)
    FrameLayout readAllReviewsButton;
    @BindView(R.id.review_all_text)
    TextView readAllText;
    @BindView(R.id.rating_layout)
    LinearLayout ratingStarLayout;
    @BindView(R.id.ratings_title_header)
    TextView titleTv;
    @BindView(R.id.ratings_title_image_header)
    ImageView titleImageView;
    private int progressbarBG;
    /**
     * Blocks a second photo request while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * Starts true, so the carousel has no loading footer and the scroll listener requests nothing
     * while it stays true. It is set true again when a page returns no photos or fails.
     */
    private boolean noMoreReviews = true;
    @BindView(R.id.star_rating)
    StarRatingsView starRatingsView;
    @BindView(R.id.text)
    AppCompatTextView ratingSummaryText;
    @BindView(R.id.reviews_photos_list)
    RecyclerView reviewPhotoRecycleView;
    @BindView(R.id.reviews_subtitle)
    AppCompatTextView reviewSubTitle;
    @BindView(R.id.reviews_subtext)
    AppCompatTextView reviewSubText;
    @BindView(R.id.review_subtitle_layout)
    LinearLayout reviewSubtitleLayout;
    @BindView(R.id.ratings_histogram)
    ProductRatingsHistogramView ratingsHistogramView;
    @BindView(R.id.ratings_histogram_header)
    ProductRatingsHistogramHeaderView ratingsHistogramHeaderView;
    @BindView(R.id.reviews_list)
    LinearLayout reviewsListLayout;
    private Button writeReviewTextView;
    /**
     * Fetched once from the singleton manager when the element is created, then reused by every
     * method.
     */
    private final MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();

    public ProductReviewElement(Context context, ProductReviewConfig config, FragmentManager fragmentManager,
                                 ProductReviewFacade productReviewFacade) {
        super(context);
        this.context = context;
        this.config = config;
        this.fragmentManager = fragmentManager;
        this.productReviewFacade = productReviewFacade;
        // init must come after the assignments above because it reads config and context.
        init();
    }

    /**
     * View holder for one carousel photo. Its reviewId is replaced on each bind because
     * RecyclerView reuses holders.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private String reviewId;
        private ImageView photoView;
        public PhotoViewHolder(ImageView photoView) {
            super(photoView);
            this.photoView = photoView;
            // The listener is attached once per holder and reads reviewId at tap time, so it
            // follows rebinding.
            photoView.setOnClickListener(view -> {
                if (!TextUtils.isEmpty(reviewId)) {
                    // Collects the review id of each photo in carousel order, one entry per photo,
                    // so a review with two photos appears twice. The tapped id and this list go to
                    // the review screen, and getContext() must be an Activity or the cast throws.
                    ArrayList<String> ids = new ArrayList<>();
                    for (ProductReviewPhoto photo: reviewPhotoList) {
                        ids.add(photo.getReviewId());
                    }
                    getContext().startActivity(ProductReviewActivity.makeViewReviewIntent((Activity) getContext(),
                            product.getProductID(), reviewId, ids, product.getName(),
                            null, starColor));
                }
            });
        }

        void bind(String photoUrl, String reviewID) {
            reviewId = reviewID;
            // Glide loads the URL into the reused ImageView, replacing whatever an earlier bind
            // loaded.
            Glide.with(getContext()).load(photoUrl).into(photoView);
        }
    }

    /**
     * Holder for the spinner footer; it needs no binding.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Reads reviewPhotoList and noMoreReviews straight from the outer element, so changes there
     * appear only after notifyDataSetChanged.
     */
    class PhotoListAdapter extends RecyclerView.Adapter {
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ITEM) {
                // Set the layout params on the image view
                ImageView photoView = new ImageView(getContext());
                // A 30-pixel right padding spaces the photos apart. Width follows the image, while
                // height is the fixed review_photo_height dimension.
                photoView.setPadding(0, 0, 30, 0);
                photoView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        getResources().getDimensionPixelOffset(R.dimen.review_photo_height)));
                photoView.setContentDescription(getResources().getString(R.string.review_photos_content_desc));
                return new PhotoViewHolder(photoView);
            } else {
                // Load more view
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading, parent, false);
                // Gives the footer the same height as a photo, so the row keeps its height when
                // the footer appears.
                v.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        getResources().getDimensionPixelOffset(R.dimen.review_photo_height)));
                return new LoadingViewHolder(v);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Loading rows need nothing bound, so only photo rows are handled.
            if (getItemViewType(position) == VIEW_TYPE_ITEM) {
                ProductReviewPhoto photo = reviewPhotoList.get(position);
                ((PhotoViewHolder) holder).bind(photo.getUrl(),photo.getReviewId());
            }
        }

        @Override
        public int getItemCount() {
            // Counts one extra footer row while more photos may exist. For example, 5 photos with
            // noMoreReviews false give 6 items, and position 5 is the footer.
            return reviewPhotoList.size() + (noMoreReviews ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            // Any position past the last photo is the footer; with the count above, that is only
            // the final position.
            return (position < reviewPhotoList.size()) ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
        }
    }

    /**
     * Must run before onReviewsResponse. That method checks the header visibility set here, and
     * its click handlers use the product stored here.
     */
    public void update(Product product) {
        if (!mobileConfig.isWriteReviewEnabled()) {
            // Hiding the header also hides the write-review button inside it.
            ratingsHistogramHeaderView.setVisibility(GONE);
        }
        this.product = product;
    }

    private void init() {
        // Inflates into this view itself, then binds the annotated fields; the bound views can
        // only be used after this point.
        inflate(getContext(), R.layout.product_review_layout, this);
        ButterKnife.bind(this);
        // The title is shown as text or as an image only when the type matches and its value is
        // non-empty. Otherwise both title views keep their layout visibility.
        if ("text".equals(config.getTitleType()) && !TextUtils.isEmpty(config.getTitleStr())) {
            titleTv.setText(config.getTitleStr());
            titleTv.setVisibility(VISIBLE);
            if (config.getTitleFontOptions() != null) {
                LayoutUtils.applyTextStyles(getContext().getAssets(), titleTv, config.getTitleFontOptions());
            }
        } else if ("image".equals(config.getTitleType()) && !TextUtils.isEmpty(config.getTitleImageUrl())) {
            // The image load is skipped for a context that PSUtils reports as not alive, but the
            // view is still made visible.
            if (PSUtils.isActivityAlive(this.getContext())) {
                Glide.with(titleImageView).load(config.getTitleImageUrl()).into(titleImageView);
            }
            titleImageView.setVisibility(VISIBLE);
        }

        // The button belongs to the histogram header view, so hiding that header in update also
        // hides the button.
        writeReviewTextView = ratingsHistogramHeaderView.getWriteReviewButton();
        writeReviewTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order. A valid backend session opens the dialog. Without a
                // session, the dialog still opens when config doesn't require login. Otherwise
                // sign-in is launched for a result with REQUEST_CODE_SIGN_IN_REVIEW, and nothing
                // happens if the context isn't an Activity.
                if (BackendSessionController.hasValidBackendSession()) {
                    showReviewDialog();
                } else if (!BackendSessionController.hasValidBackendSession() &&
                    !mobileConfig.needsLoginForReview()) {
                    showReviewDialog();
                } else {
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        activity.startActivityForResult(MerchantSignInActivity.makeSignInIntentToLaunchSignUp(activity),
                                ProductDetailsFragment.REQUEST_CODE_SIGN_IN_REVIEW);
                    }
                }
            }
        });
    }

    private void loadMoreReviewsPhotos() {
        // Set before the request starts, so scroll events during the call can't start another one.
        // The request uses the product's ratings id with 0 as the second argument, and any
        // returned photos are appended to the carousel.
        isLoading = true;

        productReviewFacade.getProductReviews(mobileConfig.getProductRatingsIdProperty(product), 0,
            response -> {
                if (response == null) {
                    return;
                }

                // A missing or empty photo list sets noMoreReviews, which stops paging and drops
                // the footer row on the next notify.
                if (response.getReviewPhotos() == null || response.getReviewPhotos().isEmpty()) {
                    noMoreReviews = true;
                }

                if (response.getReviewPhotos() != null) {
                    updateReviewPhotoList(response.getReviewPhotos());
                }

                // photoListAdapter is created in onReviewsResponse before the scroll listener that
                // calls this method is attached, so it is set by the time this runs.
                photoListAdapter.notifyDataSetChanged();
                isLoading = false;
            },
            new PSErrorListener() {
                @Override
                public void onError(PSErrorResponse error) {
                    // On failure, paging stops and the footer is removed, so the scroll listener
                    // won't request again.
                    noMoreReviews = true;
                    isLoading = false;
                    photoListAdapter.notifyDataSetChanged();
                }
            });
    }

    /**
     * Rebuilds the section from a response: read-all button, photo carousel, rating summary and up
     * to getMaxReviews review cards. getReviews() must be non-null. A total count of 0 takes an
     * early return that hides the histogram, photos and subtitle.
     */
    public void onReviewsResponse(ProductReviewsResponse response) {
        // The read-all button is configured only when the response has reviews; with an empty
        // list, its visibility stays as it was.
        if(!response.getReviews().isEmpty()) {
            if (config.showReadAllReviewsButton()) {
                readAllReviewsButton.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(config.getReadAllReviewsButtonText())) {
                    readAllText.setText(config.getReadAllReviewsButtonText());
                }

                if (config.getReadAllReviewsButtonFontOptions() != null) {
                    LayoutUtils.applyTextStyles(getContext().getAssets(), readAllText,
                            config.getReadAllReviewsButtonFontOptions());
                }
                // The tap listener is attached only for an Activity context and a positive total
                // count; without both, a visible button does nothing when tapped.
                if (context instanceof Activity && response.getTotalReviewCount() > 0) {
                    readAllReviewsButton.setOnClickListener(v -> {
                        Activity activity = (Activity) context;
                        activity.startActivity(ProductReviewListActivity.makeViewReviewsIntent(activity, product
                                , response));
                    });
                }
            } else {
                readAllReviewsButton.setVisibility(GONE);
            }
        }

        // Existing review cards and photos are removed first, so repeated responses replace
        // content instead of stacking it.
        reviewsListLayout.removeAllViews();

        reviewPhotoList.clear();
        if (photoListAdapter != null) {
            // The adapter reads reviewPhotoList directly, so it is told about the clear before the
            // list is refilled.
            photoListAdapter.notifyDataSetChanged();
        }

        if (response.getTotalReviewCount() == 0) {
            ratingsHistogramView.setVisibility(GONE);
            // The star row is shown only when the header, which holds the no-reviews text and the
            // write button, is hidden, so one of the two fills the empty state.
            if (ratingsHistogramHeaderView.getVisibility() == VISIBLE) {
                ratingStarLayout.setVisibility(GONE);
            } else {
                ratingStarLayout.setVisibility(VISIBLE);
            }
            reviewPhotoRecycleView.setVisibility(GONE);
            ratingsHistogramHeaderView.setNoReviewsText();
            reviewSubtitleLayout.setVisibility(GONE);
            return;
        }

        ratingsHistogramHeaderView.setReviewText(response.getTotalReviewCount());

        // A non-empty overall-fit text shows the subtitle row; otherwise the row is hidden.
        if (!TextUtils.isEmpty(response.getOverallFit())) {
            reviewSubtitleLayout.setVisibility(VISIBLE);
            reviewSubText.setText(response.getOverallFit());
        } else {
            reviewSubtitleLayout.setVisibility(GONE);
        }

        if (response.getReviewPhotos() != null) {
            updateReviewPhotoList(response.getReviewPhotos());
        }

        // The carousel is set up only when config enables it and at least one photo arrived. A new
        // adapter and layout manager are made on each such response.
        if (config.isShowPhotosCarousel() && reviewPhotoList.size() > 0) {
            reviewPhotoRecycleView.setVisibility(VISIBLE);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL, false);
            reviewPhotoRecycleView.setLayoutManager(linearLayoutManager);
            photoListAdapter = new PhotoListAdapter();
            reviewPhotoRecycleView.setAdapter(photoListAdapter);
            // Turning off nested scrolling keeps the horizontal list out of the parent's nested
            // scroll.
            reviewPhotoRecycleView.setNestedScrollingEnabled(false);
            reviewPhotoRecycleView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {

                    // The last attached child marks the end of the laid-out content; with no
                    // children there is nothing to measure.
                    View lastChild = reviewPhotoRecycleView.getChildAt(reviewPhotoRecycleView.getChildCount() - 1);
                    if (lastChild == null) {
                        return;
                    }
                    // Distance from the last child's right edge to the list's visible right edge.
                    // For example, width 1000, scrollX 0 and a last child ending at 1000 give 0,
                    // which means the end has been reached.
                    int position = lastChild
                            .getRight() - (reviewPhotoRecycleView.getWidth() + reviewPhotoRecycleView.getScrollX());

                    // If we've reached the right edge of the recyclerview and more reviews are available, load them
                    if (position == 0) {
                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        // Loads only when no request is running, more photos may exist and the
                        // visible range reaches the last item. For example, 3 visible items
                        // starting at position 4 with 7 items in total give 7 >= 7.
                        if (!isLoading && !noMoreReviews) {
                            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                                loadMoreReviewsPhotos();
                            }
                        }
                    }
                }
            });
        } else {
            reviewPhotoRecycleView.setVisibility(GONE);
        }

        //Get color from mobileConfig
        starColor = mobileConfig.getReviewStarColor();
        // The colors are read here, after the zero-review return, so that path keeps the earlier
        // starColor.
        progressbarColor = mobileConfig.getReviewBarGraphColor();
        progressbarBG = mobileConfig.getReviewBarGraphBackgroundColor();

        // Chooses the summary style: BAR shows the histogram, STAR shows the star row and NONE
        // hides both.
        switch (config.getRatingSummaryDisplayType()) {
            case BAR:
                setupRatingBars(response);
                break;
            case STAR:
                setupRatingStars(response);
                break;
            case NONE:
                ratingsHistogramView.setVisibility(GONE);
                ratingStarLayout.setVisibility(GONE);
                break;
        }

        reviewLayoutType = mobileConfig.getReviewLayoutType();
        reviewBGColor = mobileConfig.getReviewSectionBgColor();
        // Only the CARD layout type gives the review list the section background color.
        if (reviewLayoutType == ReviewType.CARD) {
            reviewsListLayout.setBackgroundColor(reviewBGColor);
        }
        int count = 0;
        for (ProductReviewModel review : response.getReviews()) {
            // Caps the number of cards at getMaxReviews. With a maximum of 3 and 10 reviews, 3
            // cards are added; a maximum of 0 adds none.
            if (count >= config.getMaxReviews()) {
                break;
            }
            ProductReviewView v = new ProductReviewView(getContext());
            v.setDateTextViewStyle(getContext().getAssets(), config.getDateFontOptions());
            v.setTitleTextViewStyle(getContext().getAssets(), config.getHeadlineFontOptions());
            v.setReviewTextViewStyle(getContext().getAssets(), config.getTextFontOptions());
            v.setReview(review);
            v.setStarColor(starColor);
            v.setReviewPhotos(review.getPhotosUrlList());
            // Tapping a card opens the review screen with the review object itself and a null
            // review id and id list, unlike photo taps, which pass ids. getContext() must be an
            // Activity.
            v.setOnClickListener(view -> getContext()
                    .startActivity(ProductReviewActivity.makeViewReviewIntent((Activity) getContext(),
                            product.getProductID(), null, null,
                            product.getName(), review, starColor)));

            v.setArrowVisibility(true);
            reviewsListLayout.addView(v);
            count++;
        }

        // Subtitle and subtext styles are applied on every response that has reviews, after the
        // visibility choices above.
        LayoutUtils.applyTextStyles(getContext().getAssets(), reviewSubTitle,
                config.getReviewSubtitleFontOptions());

        LayoutUtils.applyTextStyles(getContext().getAssets(), reviewSubText,
                config.getReviewSubTextFontOptions());
    }

    /**
     * Shows the bar histogram instead of the star row and makes the histogram a link to the full
     * review list.
     */
    private void setupRatingBars(ProductReviewsResponse response) {
        ratingsHistogramView.setVisibility(VISIBLE);
        ratingStarLayout.setVisibility(GONE);

        // get() throws if no ratings are present, so the distribution is set only when
        // isPresent, as in setupRatingStars.
        if (response.getRatings().isPresent()) {
            ratingsHistogramView.setDistribution(response.getRatings().get(),
                    progressbarColor);
        }
        // The histogram's stars use starColor, and progressbarBG is passed along as the bar
        // background.
        ratingsHistogramView.setStarColor(starColor,progressbarBG);
        ratingsHistogramView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap opens the review list only for an Activity context and a positive count.
                if (context instanceof Activity && response.getTotalReviewCount() > 0) {
                    Activity activity = (Activity) context;
                    activity.startActivity(ProductReviewListActivity.makeViewReviewsIntent(
                            activity, product, response));
                }
            }
        });
        // The histogram fades in after its data and listener are set.
        LayoutUtils.fadeIn(ratingsHistogramView);
    }

    /**
     * Shows the star row instead of the histogram. It shows stars and a count text when ratings
     * exist, or a no-reviews message when they don't.
     */
    private void setupRatingStars(ProductReviewsResponse response) {
        ratingsHistogramView.setVisibility(GONE);
        ratingStarLayout.setVisibility(VISIBLE);

        if (response.getRatings().isPresent()) {
            starRatingsView.setVisibility(VISIBLE);
            // Scales the average to a fraction of five stars between 0 and 1. An average of 4.0
            // gives 0.8, and a missing average gives 0.
            starRatingsView.setRating(response.getAvgRating() == null
                    ? 0.0 : response.getAvgRating().doubleValue() / 5.0);
            starRatingsView.setStarColor(starColor);

            // The star view's layout params must be LinearLayout params, or the cast fails; the
            // height is then fixed at 60 pixels.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) starRatingsView.getLayoutParams();
            params.height = 60;
            starRatingsView.setLayoutParams(params);
            // The total count chooses the plural form and is also formatted into the text; for
            // example, 12 selects the plural form and shows 12.
            ratingSummaryText.setText(getResources()
                    .getQuantityString(R.plurals.view_product_review, response.getTotalReviewCount(),
                    response.getTotalReviewCount()));
        } else {
            starRatingsView.setVisibility(GONE);
            ratingSummaryText.setText(getResources().getString(R.string.no_reviews));
        }
    }

    /**
     * A non-empty review form type opens that form's screen. Otherwise the write-review dialog
     * fragment is shown with the fixed arguments 50 and 4 plus the product's variant group and
     * product ids. The product must already be set by update.
     */
    public void showReviewDialog() {
        if (!TextUtils.isEmpty(product.getReviewFormType())) {
            getContext().startActivity(
                LayoutActivityNoActionbar.createProductReviewIntent(getContext(),
                product.getReviewFormType(), product));
        } else {
            WriteReviewDialogFragment reviewDialog = WriteReviewDialogFragment.newInstance(
                    50, 4,
                    product.getVariantGroupId(), product.getProductID());
            PSUtils.showDialogFragment(fragmentManager, reviewDialog, "WriteReviewFragment");
        }
    }

    private void updateReviewPhotoList(List<ProductReviewPhoto> photoList) {
        // Appends without removing duplicates; callers notify the adapter afterward.
        reviewPhotoList.addAll(photoList);
    }
}
