/*
 * Shows a single product review. newInstance packs the product name, the review as Gson JSON, an
 * optional star color and two optional arrow-hiding flags into the fragment arguments.
 * onViewCreated reads them back and fills the bound views, hiding each optional view whose value
 * is empty. When the review has media URLs, a ViewPager2 carousel is built whose adapter picks an
 * image or a video holder per URL. Video holders register with the shared videoHelper, which is
 * also the pager's page-change callback. Arrow taps go to an ArrowClickListener taken from the
 * attaching context or activity.
 */
package com.calvafen.mobile.consumer.ui.product.review;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductReviewModel;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.views.ExoPlayerVideoView;
import com.calvafen.mobile.consumer.views.ProductImageVideoHelper;
import com.calvafen.mobile.consumer.views.StarRatingsView;
import com.calvafen.mobile.consumer.views.basic.StyleableCirclePageIndicatorView;
import com.calvafen.mobile.consumer.views.basic.ViewPagerIndicatorStrategy;

import dagger.android.support.AndroidSupportInjection;

public class ProductReviewFragment extends AbstractBaseFragment {

    /**
     * Shared by the whole fragment: it is registered as the pager's page-change callback, and each
     * VideoViewHolder gives it its position and player so videos can be started by position.
     */
    private final ProductImageVideoHelper videoHelper = new ProductImageVideoHelper();

    private static final PsLog log = new PsLog(ProductReviewFragment.class);

    private static final String EXTRA_PRODUCT_NAME = "EXTRA_PRODUCT_NAME";
    private static final String EXTRA_REVIEW_JSON = "EXTRA_REVIEW_JSON";
    private static final String EXTRA_STAR_COLOR = "EXTRA_STAR_COLOR";
    private static final String EXTRA_HIDE_LEFT_ARROW = "EXTRA_HIDE_LEFT_ARROW";
    private static final String EXTRA_HIDE_RIGHT_ARROW = "EXTRA_HIDE_RIGHT_ARROW";

    /**
     * Stays null when neither the context nor the activity implements the interface, and the arrow
     * click handlers then do nothing.
     */
    private ArrowClickListener arrowClickListener;

    private ImageView currentImage;

    @BindView(R.id.review_title) TextView reviewTitle;
    @BindView(R.id.date) TextView reviewDate;
    @BindView(R.id.star_rating) StarRatingsView starRatingsView;
    @BindView(R.id.text) TextView reviewText;
    @BindView(R.id.product_name) TextView productNameTv;
    @BindView(R.id.image_reviews_content) RelativeLayout imageReviewContent;
    @BindView(R.id.image_pager) ViewPager2 imagePager;
    @BindView(R.id.image_page_indicator) StyleableCirclePageIndicatorView imagePagerIndicator;
    @BindView(R.id.userfit) TextView userfitTV;
    @BindView(R.id.username) TextView usernameTV;
    @BindView(R.id.overrall_fit) TextView overrallFitTv;
    @BindView(R.id.size_ordered) TextView sizedOrderedTv;
    @BindView(R.id.color_ordered) TextView colorOrderedTv;
    @BindView(R.id.left_arrow) ImageView leftArrowIv;
    @BindView(R.id.right_arrow) ImageView rightArrowIv;

    /**
     * Receives arrow taps. onAttach looks for it on the context first, then on the activity.
     */
    public interface ArrowClickListener {

        void onLeftArrowClicked();

        void onRightArrowClicked();
    }

    /**
     * Optional values are stored only when given, so an empty or null name, a null color or a null
     * flag leaves its key absent. The review is always stored as JSON and rebuilt as a new object
     * in onViewCreated, so later changes to the passed object don't reach this fragment.
     */
    public static ProductReviewFragment newInstance(String productName, ProductReviewModel review, Integer starsColor, Boolean hideLeftArrow, Boolean hideRightArrow) {
        Bundle extra = new Bundle();

        if(!TextUtils.isEmpty(productName)){
            extra.putString(EXTRA_PRODUCT_NAME, productName);
        }

        if(starsColor != null){
            extra.putInt(EXTRA_STAR_COLOR, starsColor);
        }

        if(hideLeftArrow != null) {
            extra.putBoolean(EXTRA_HIDE_LEFT_ARROW, hideLeftArrow);
        }

        if(hideRightArrow != null) {
            extra.putBoolean(EXTRA_HIDE_RIGHT_ARROW, hideRightArrow);
        }

        extra.putString(EXTRA_REVIEW_JSON, new Gson().toJson(review));

        ProductReviewFragment fragment = new ProductReviewFragment();
        fragment.setArguments(extra);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so injected members are set before the base
        // class's attach logic runs.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // The activity is used only when the context itself is not a listener.
        if (context instanceof ArrowClickListener) {
            arrowClickListener = (ArrowClickListener) context;
        } else if (getActivity() instanceof ArrowClickListener) {
            arrowClickListener = (ArrowClickListener) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_product_review, container, false);
        // Binding fills the @BindView fields and hooks the arrow click handlers on this root.
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view instanceof ViewGroup) {
            // Config styles are applied to the whole view tree before the review content is set.
            MobileConfigManager.getInstance().getViewGroupStyler().applyStyles((ViewGroup) view);
        }

        // Without arguments nothing is filled and both arrows stay visible.
        if(getArguments()!=null) {
            // containsKey is needed because getInt returns 0 for a missing key, and that 0 would
            // otherwise be applied as a star color.
            setupReviewView(getArguments().getString(EXTRA_PRODUCT_NAME),
                    new Gson().fromJson(getArguments().getString(EXTRA_REVIEW_JSON),ProductReviewModel.class),
                    getArguments().containsKey(EXTRA_STAR_COLOR) ? getArguments().getInt(EXTRA_STAR_COLOR) : null);

            // getBoolean returns false for a missing key, so an arrow is hidden only when true was
            // passed.
            if(getArguments().getBoolean(EXTRA_HIDE_LEFT_ARROW)) {
                leftArrowIv.setVisibility(View.GONE);
            }

            if(getArguments().getBoolean(EXTRA_HIDE_RIGHT_ARROW)) {
                rightArrowIv.setVisibility(View.GONE);
            }
        }
    }

    private void setupReviewView(String productName, ProductReviewModel review, Integer starColor) {
        this.productNameTv.setText(productName);

        if(starColor!=null) {
            starRatingsView.setStarColor(starColor);
        }
        // Dividing by a double gives a fraction of five stars, so a rating of 4 becomes 0.8.
        starRatingsView.setRating(review.getRating() / (double)5);

        // A millisecond timestamp takes precedence and is formatted for the locale. Otherwise the
        // optional date is formatted, and the date view is hidden only when neither value exists.
        if (review.getReviewDateMillis() != null) {
            reviewDate.setText(PSUtils.toLocaleDate(getContext(), review.getReviewDateMillis()));
            reviewDate.setVisibility(View.VISIBLE);
        } else {
            if(review.getReviewDate().isPresent()){
                reviewDate.setVisibility(View.VISIBLE);
                reviewDate.setText(PSUtils.getFormattedDate(review.getReviewDate().get()));
            }else{
                reviewDate.setVisibility(View.GONE);
            }
        }

        reviewText.setText(review.getText());
        // A large line cap lets the full review text show.
        reviewText.setMaxLines(999);

        // Media show only for a non-null, non-empty URL list. Otherwise the media area, the pager
        // and the indicator are all hidden.
        if (review.getPhotosUrlList() != null && !review.getPhotosUrlList().isEmpty()) {
            this.imagePager.registerOnPageChangeCallback(videoHelper);
            this.imagePager.setAdapter(new ImageVideoAdapter(productName,review));
            // Keeps two pages on each side alive, so neighbouring images and players already exist
            // before a swipe.
            this.imagePager.setOffscreenPageLimit(2);
            // Links the dot indicator to the pager, using the config's dot style and color.
            new TabLayoutMediator(
                    this.imagePagerIndicator, this.imagePager,
                    new ViewPagerIndicatorStrategy(
                            getMobileConfig().hasCarouselDotsIndicator(),
                            getMobileConfig().getPageIndicatorColor())
            ).attach();
            // With one item there is nothing to page through, so the indicator is hidden. Two or
            // more items show it.
            imagePagerIndicator.setVisibility(review.getPhotosUrlList().size()<2? View.GONE: View.VISIBLE);
        } else {
            imageReviewContent.setVisibility(View.GONE);
            imagePager.setVisibility(View.GONE);
            imagePagerIndicator.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(review.getUserfit())) {
            userfitTV.setVisibility(View.VISIBLE);
            userfitTV.setText(review.getUserfit());
        } else {
            userfitTV.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(review.getUserName())) {
            usernameTV.setVisibility(View.VISIBLE);
            // The user name is shown after a dash and a space.
            usernameTV.setText("- " + review.getUserName());
        } else {
            usernameTV.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(review.getReviewHeadline())) {
            reviewTitle.setText(review.getReviewHeadline());
            reviewTitle.setVisibility(View.VISIBLE);
        } else {
            reviewTitle.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(review.getOverallFit())) {
            // The string resource is formatted with the value and then parsed as HTML, so markup
            // in the resource renders as styled text. Size and color below follow the same
            // pattern.
            overrallFitTv.setText(PSUtils.fromHtml(getResources().getString(R.string.review_detail_overrall_fit, review.getOverallFit())));
            overrallFitTv.setVisibility(View.VISIBLE);
        } else {
            overrallFitTv.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(review.getProductSize())) {
            sizedOrderedTv.setText(PSUtils.fromHtml(getResources().getString(R.string.review_detail_overrall_size, review.getProductSize())));
            sizedOrderedTv.setVisibility(View.VISIBLE);
        } else {
            sizedOrderedTv.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(review.getProductColor())) {
            colorOrderedTv.setText(PSUtils.fromHtml(getResources().getString(R.string.review_detail_overrall_color, review.getProductColor())));
            colorOrderedTv.setVisibility(View.VISIBLE);
        } else {
            colorOrderedTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected PsLog getLog() {
        return log;
    }

    /**
     * Holds one player view per video page. bind hands the player its URL, hides its sound icon
     * and registers it with videoHelper under its position before asking the helper whether to
     * start it.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder {

        final ExoPlayerVideoView exoPlayerVideoView;

        public VideoViewHolder(View view) {
            super(view);
            this.exoPlayerVideoView = (ExoPlayerVideoView) view;
        }

        void bind(int position, String videoUrl) {
            this.exoPlayerVideoView.setUrl(videoUrl);
            this.exoPlayerVideoView.hideSoundIcon();
            // Registering first lets mayBeStartVideo find this player for the position it checks.
            videoHelper.put(position, this.exoPlayerVideoView);
            videoHelper.mayBeStartVideo(position);
        }
    }

    /**
     * The item view is the ImageView itself, so bind casts itemView instead of looking up a child
     * view.
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageViewHolder(View view) {
            super(view);
        }

        void bind(String imageUrl) {
            ImageView imageView = (ImageView) this.itemView;

            // Strings that are not valid URLs are skipped, leaving whatever drawable the view
            // already shows.
            if (URLUtil.isValidUrl(imageUrl)) {
                // Using the current drawable as placeholder keeps a recycled view on its previous
                // image until the new one loads. DATA caching stores the source data on disk.
                Glide.with(getContext()).load(imageUrl)
                        .apply(new RequestOptions()
                                .fitCenter()
                                .placeholder(imageView.getDrawable())
                                .diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(imageView);
            }
        }
    }

    /**
     * Each item is one URL from the review's photo list. The view type keeps video and image
     * holders apart, so each is recycled only for its own kind.
     */
    private class ImageVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final ProductReviewModel product;
        private final String productName;

        public ImageVideoAdapter(String productName, ProductReviewModel product) {
            this.productName = productName;
            this.product = product;
        }

        // Videos use -1 as view type; images use their item layout id.
        @Override
        public int getItemViewType(int position) {
            if (PSUtils.isVideoURL(product.getPhotosUrlList().get(position))) {
                return -1;
            } else {
                return R.layout.list_item_product_gif;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than the image layout id, which here means -1, gets a video
            // player.
            if (viewType == R.layout.list_item_product_gif) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_product_gif, null);
                // ViewPager2 requires pages to fill it, and inflating with a null parent leaves no
                // layout params. Match-parent params are therefore set here, and the video view
                // below gets the same.
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return new ImageViewHolder(view);
            }
            ExoPlayerVideoView view = new ExoPlayerVideoView(getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new VideoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String imageUrl = product.getPhotosUrlList().get(position);
            // The holder type, chosen in getItemViewType, decides whether the URL is loaded as an
            // image or played as a video.
            if (holder instanceof ImageViewHolder) {
                ((ImageViewHolder)holder).bind(imageUrl);
            } else {
                ((VideoViewHolder)holder).bind(position, imageUrl);
            }
            // Every page gets the same description built from the product name, whether it shows
            // an image or a video.
            holder.itemView.setContentDescription(
                    getResources().getString(
                            R.string.product_detail_image_content_description, productName));
        }

        @Override
        public int getItemCount() {
            // The adapter is created only when this list is non-empty, so the list is not null
            // here.
            return product.getPhotosUrlList().size();
        }
    }

    /**
     * Taps are ignored when the arrow is not visible or no listener was found.
     */
    @OnClick(R.id.left_arrow)
    void onLeftArrowClicked() {
        if (arrowClickListener != null
                && leftArrowIv.getVisibility() == View.VISIBLE) {
            arrowClickListener.onLeftArrowClicked();
        }
    }

    @OnClick(R.id.right_arrow)
    void onRightArrowClicked() {
        if  (arrowClickListener != null
                && rightArrowIv.getVisibility() == View.VISIBLE) {
            arrowClickListener.onRightArrowClicked();
        }
    }
}
