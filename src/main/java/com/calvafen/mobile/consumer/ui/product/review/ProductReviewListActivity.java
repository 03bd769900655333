/*
 * Shows a product's summary, rating histogram and a paged list of its reviews.
 * makeViewReviewsIntent packs the product and the first review page into extras, and onCreate
 * unpacks them along with the config colours before building the views in order. The reviews list
 * sits inside a NestedScrollView. That view's scroll listener calls loadMoreReviews once the
 * content is scrolled to its bottom, and each response appends to productReviewsResponseList,
 * which the adapter reads directly. The isLoading and noMoreReviews flags gate those fetches and
 * decide whether a loading row trails the list.
 */
package com.calvafen.mobile.consumer.ui.product.review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductReviewModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductReviewsResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ReviewType;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewFacade;
import com.calvafen.mobile.consumer.views.ProductRatingsHistogramView;
import com.calvafen.mobile.consumer.views.ProductReviewView;
import com.calvafen.mobile.consumer.views.ProductSummaryView;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class ProductReviewListActivity extends AbstractStyledActivity {

    /**
     * Extra keys for the product as org.json text and the first review page as Gson JSON;
     * loadIntentData needs both.
     */
    private static final String EXTRA_PRODUCT_JSON
            = "EXTRA_PRODUCT_JSON";
    private static final String EXTRA_REVIEWS_JSON
            = "EXTRA_REVIEWS_JSON";

    private Product product;
    private ProductReviewsResponse reviewsModel;
    /**
     * Config colours stay boxed; a null starColor means the star views keep their own colour, as
     * bind and setupRatingsHistogramView check before applying it.
     */
    private Integer starColor;
    private Integer progressbarColor;
    private Integer progressbarBG;
    private Integer reviewBGColor;
    private ReviewType reviewLayoutType;
    @Inject
    ProductReviewFacade productReviewFacade;

    @BindView(R.id.rating_list_divider)
    View divider;
    @BindView(R.id.product_summary)
    ProductSummaryView productSummaryView;
    @BindView(R.id.total_reviews_text)
    TextView totalReviewText;
    @BindView(R.id.ratings_histogram)
    ProductRatingsHistogramView ratingsHistogramView;
    @BindView(R.id.reviews_list)
    RecyclerView reviewsList;
    @BindView(R.id.review_scroll_view)
    NestedScrollView reviewScrollView;

    private ReviewListAdapter reviewListAdapter;
    /**
     * Paging flags read by the scroll listener and the adapter: noMoreReviews drops the trailing
     * loading row and stops further fetches, while isLoading blocks a second request while one is
     * in flight.
     */
    private boolean noMoreReviews = false;
    private boolean isLoading = false;
    /**
     * Backing list seeded from the first page in setupReviewsList and extended by each
     * loadMoreReviews response; adapter positions index straight into it.
     */
    private List<ProductReviewModel> productReviewsResponseList = new ArrayList<>();


    /**
     * How many rows from the end a fetch may start; used by the check in the scroll listener.
     */
    private int visibleThreshold = 5;
    /**
     * View type ids; any position past the last review is the loading row.
     */
    private int REVIEW_ITEM = 1;
    private static final int TYPE_LOADING = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so productReviewFacade is set before any base-class
        // setup.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        // Without both extras no layout is set and no views are bound, so the setup calls below
        // must stay behind this check.
        if (!loadIntentData()) {
            return;
        }

        setContentView(R.layout.activity_product_review_list);
        // Binding must follow setContentView, and each setup method below uses the bound views
        // plus the product and reviewsModel loaded above.
        ButterKnife.bind(this);

        setupProductSummaryView();
        setupRatingsHistogramView();
        setupReviewsList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        productReviewFacade.cancelAllRequests();
        // A dropped request never calls back, so paging is allowed to start again on return.
        isLoading = false;
    }

    /**
     * Adapter over productReviewsResponseList with one extra loading row at the end while
     * noMoreReviews is false.
     */
    private class ReviewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == REVIEW_ITEM) {
                ProductReviewView productReviewView = new ProductReviewView(parent.getContext());
                return new ReviewListViewHolder(productReviewView);
            } else {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.loading, parent, false);
                return new LoadingViewHolder(v);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The loading row has nothing to bind.
            if (getItemViewType(position) == REVIEW_ITEM) {
                ProductReviewModel reviewModel = productReviewsResponseList.get(position);
                ReviewListViewHolder reviewListViewHolder = (ReviewListViewHolder) holder;
                reviewListViewHolder.bind(reviewModel);
            }
        }

        @Override
        public int getItemCount() {
            // Example: 20 reviews with more expected gives 21 rows; once noMoreReviews is set it
            // gives 20.
            return productReviewsResponseList.size() + (!noMoreReviews ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return (position < productReviewsResponseList.size() ? REVIEW_ITEM : TYPE_LOADING);
        }
    }

    private class ReviewListViewHolder extends RecyclerView.ViewHolder {
        private ProductReviewView productReviewView;
        private ProductReviewModel productReviewModel;

        ReviewListViewHolder(ProductReviewView productReviewView) {
            super(productReviewView);
            this.productReviewView = productReviewView;
        }

        void bind(ProductReviewModel productReviewModel) {
            this.productReviewModel = productReviewModel;

            if (starColor != null) {
                productReviewView.setStarColor(starColor);
            }

            productReviewView.setReview(this.productReviewModel);
            productReviewView.setReviewPhotos(this.productReviewModel.getPhotosUrlList());
            // The lambda captures this call's parameter, so a recycled view opens the review it
            // now shows, with the activity's product id, name and star colour.
            productReviewView.setOnClickListener(v -> {
                startActivity(ProductReviewActivity.makeViewReviewIntent(
                        ProductReviewListActivity.this,
                        product.getProductID(), null, null,
                        product.getName(),
                        productReviewModel, starColor));
            });
            productReviewView.setMaxReviewTextLines(8);
            productReviewView.setArrowVisibility(true);
        }
    }


    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A null argument leaves its extra out, which makes the launched activity stop early in
     * onCreate.
     */
    public static Intent makeViewReviewsIntent(Activity launchingActivity,
                                               Product product,
                                               ProductReviewsResponse reviewsModel) {
        Intent intent = new Intent(launchingActivity, ProductReviewListActivity.class);
        if (product != null) {
            intent.putExtra(EXTRA_PRODUCT_JSON, product.getJson().toString());
        }
        if (reviewsModel != null) {
            intent.putExtra(EXTRA_REVIEWS_JSON, (new Gson()).toJson(reviewsModel));
        }
        return intent;
    }

    /**
     * Reads the product first, then the review page, and returns false as soon as either yields
     * null, leaving the config values unset. On success it copies the review colours and layout
     * type from the mobile config.
     */
    private boolean loadIntentData() {
        final JSONObject jsonProduct = getJsonExtraOrPanic(EXTRA_PRODUCT_JSON);
        if (jsonProduct == null) {
            return false;
        }
        product = new Product(jsonProduct);

        reviewsModel = getGsonExtraOrPanic(EXTRA_REVIEWS_JSON, ProductReviewsResponse.class);
        if (reviewsModel == null) {
            return false;
        }
        starColor = getMobileConfig().getReviewStarColor();
        progressbarColor = getMobileConfig().getReviewBarGraphColor();
        progressbarBG = getMobileConfig().getReviewBarGraphBackgroundColor();
        reviewBGColor = getMobileConfig().getReviewSectionBgColor();
        reviewLayoutType = getMobileConfig().getReviewLayoutType();
        return true;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.reviews_title_activity);
    }

    private void setupProductSummaryView() {
        productSummaryView.setProduct(product);
        // Rating section, don't show BUY button
        productSummaryView.hideBuyButton(true);
    }

    private void setupRatingsHistogramView() {
        // The total count picks the plural form and also fills its placeholder.
        totalReviewText.setText(
                getResources().getQuantityString(
                        R.plurals.view_product_review_list,
                        reviewsModel.getTotalReviewCount(),
                        reviewsModel.getTotalReviewCount()));
        // Without a ratings distribution the histogram view is left untouched.
        if (reviewsModel.getRatings().isPresent()) {
            ratingsHistogramView.setDistribution(reviewsModel.getRatings().get(), progressbarColor);
            ratingsHistogramView.setArrowVisibility(false);
            if (starColor != null) {
                ratingsHistogramView.setStarColor(starColor, progressbarBG);
            }
        }
    }

    private void setupReviewsList() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        reviewsList.setLayoutManager(linearLayoutManager);
        productReviewsResponseList.addAll(reviewsModel.getReviews());
        // Fewer than 20 initial reviews is taken as the full set, so no loading row is shown and
        // no fetch starts; 20 or more keeps paging on.
        noMoreReviews = productReviewsResponseList.size() < 20;

        // The card layout tints the list and hides the divider view; any other layout type shows
        // it and draws a line between rows.
        if (reviewLayoutType == ReviewType.CARD) {
            reviewsList.setBackgroundColor(reviewBGColor);
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            reviewsList.addItemDecoration(new SimpleDividerItemDecoration(this));
        }

        reviewListAdapter = new ReviewListAdapter();
        reviewsList.setAdapter(reviewListAdapter);
        // With nested scrolling off, the list moves with the outer NestedScrollView, so paging is
        // driven by that view's scroll events below.
        reviewsList.setNestedScrollingEnabled(false);

        reviewScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Distance from the bottom of the scroll content to the bottom of the viewport.
                // Example: content bottom 3000, height 1800 and scrollY 1200 give 0, meaning fully
                // scrolled down.
                int diff = (reviewScrollView.getChildAt(reviewScrollView.getChildCount() - 1).getBottom() - (reviewScrollView.getHeight() + reviewScrollView.getScrollY()));
                if (diff == 0) {
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if (!isLoading && !noMoreReviews) {
                        // Example: 21 rows (20 reviews plus the loader), 21 laid out and first
                        // visible 0 give 21 - 21 = 0 <= 0 + 5, so a page is requested.
                        if ((totalItemCount - visibleItemCount) <= (pastVisibleItems + visibleThreshold)) {
                            loadMoreReviews();
                        }
                    }
                }
            }
        });
    }

    private void loadMoreReviews() {
        // Set before the request so further scroll events at the bottom do not start a duplicate
        // fetch.
        isLoading = true;
        // The second argument is the number of reviews held plus one, for example 21 after the
        // first 20.
        productReviewFacade.getProductReviews(getMobileConfig().getProductRatingsIdProperty(product),
                productReviewsResponseList.size() + 1, new Response.Listener<ProductReviewsResponse>() {
                    @Override
                    public void onResponse(ProductReviewsResponse response) {
                        isLoading = false ;
                        // A null response only clears isLoading, leaving the list and paging state
                        // as they were.
                        if (response != null) {
                            // A null or empty page ends paging. A non-null page, even an empty
                            // one, is appended, and the full refresh drops the loading row once
                            // noMoreReviews is set.
                            if (response.getReviews() == null || response.getReviews().isEmpty()) {
                                noMoreReviews = true;
                            } if (response.getReviews() != null) {
                                productReviewsResponseList.addAll(response.getReviews());
                            }
                            reviewListAdapter.notifyDataSetChanged();
                        }
                    }
                }, new PSErrorListener() {
                    @Override
                    public void onError(PSErrorResponse errorResponse) {
                        // Any error stops paging for the rest of this activity, since onPause
                        // resets isLoading but never noMoreReviews.
                        noMoreReviews = true;
                        isLoading = false;
                        reviewListAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected String getCurrentScreen() {
        return "PRODUCT_REVIEW";
    }

    /**
     * Draws a divider below each row across the list's padded width, except at the last index by
     * adapter count.
     */
    private class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        SimpleDividerItemDecoration(Context context) {
            mDivider = ContextCompat.getDrawable(context, R.drawable.vertical_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int total = parent.getAdapter().getItemCount();
            for (int i = 0; i < total; i++) {
                if (i != (total - 1)) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The divider starts below the child's bottom margin and is as tall as the
                    // drawable's intrinsic height.
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + mDivider.getIntrinsicHeight();
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        }
    }

}
