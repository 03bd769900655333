/*
 * Shows a product's images and videos full screen in a swipeable pager. onCreate injects the video
 * helper, then reads the Intent: either product JSON, whose unique images become the list, or an
 * array of URLs. It finishes early if neither is present or if no start position is given, then
 * binds the pager and, when a product was parsed, sends a zoom-image analytics event. The adapter
 * picks an image or a video page for each URL; images load with Glide and gain pinch zoom, while
 * videos are registered with ProductImageVideoHelper, which also receives page changes and follows
 * the activity's pause, resume and destroy calls.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.util.analytics.mapping.Variable;
import com.calvafen.mobile.consumer.views.ExoPlayerVideoView;
import com.calvafen.mobile.consumer.views.ProductImageVideoHelper;

import dagger.android.AndroidInjection;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewActivity extends AbstractStyledActivity {
    /**
     * Passed through unparsed as the analytics products tag.
     */
    private static final String EXTRA_PRODUCT_STRING = "EXTRA_PRODUCT_STRING";
    private static final String EXTRA_PRODUCT_JSON = "EXTRA_PRODUCT_JSON";
    /**
     * These two keys come from makeIntentKey, unlike the literal keys above.
     */
    private static final String EXTRA_URL_LIST = makeIntentKey("UrlList");
    private static final String EXTRA_ITEM_POSITION = makeIntentKey("ItemPosition");

    @BindView(R.id.pager)
    ViewPager2 pager;

    @Inject
    ProductImageVideoHelper productImageVideoHelper;

    /**
     * Stays null unless the product JSON extra was parsed successfully.
     */
    private Product product;
    /**
     * Filled by loadIntentData. Every adapter method indexes into this list by page position.
     */
    private List<String> imageOrVideoUrls;
    private ImageVideoAdapter imageVideoAdapter;
    /**
     * The page the pager opens on.
     */
    private int itemPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so productImageVideoHelper is set before any
        // lifecycle callback uses it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        // Returning right after finish skips setContentView and binding for an Intent this screen
        // cannot use.
        if(!loadIntentData()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_misc_image_view);
        // Binding runs after setContentView so that R.id.pager exists in the window.
        ButterKnife.bind(this);

        setupViewPager();
        // Analytics is sent only for product launches; a launch with a URL list sends nothing.
        if (product != null) {
            Map<Object, Object> props = new HashMap<>();
            props.put(Variable.IMAGE_VIEW, "Zoom Image");
            props.put(Variable.PAGENAME_VAR, "");
            props.put(Property.CATEGORY_PROP1, "");
            props.put(Property.CATEGORY_PROP2, "");
            props.put(Property.CATEGORY_PROP3, "");
            props.put(Property.PRODUCTS_TAG, getIntent().getStringExtra(EXTRA_PRODUCT_STRING));
            CalvaFenApplication.getInstance().getAnalyticsHelper().sendProductEventWithData(new AnalyticsEvent("FULL_IMAGE", Category.PRODUCT, Action.ZOOM_IMAGE, "Zoom Image", 0), props, product, null);
        }
    }

    /**
     * Returns false when the item position is missing, or when both the product JSON and the URL
     * list are missing. For example, makeViewImageIntent supplies a one-element URL list and
     * position 0, so its Intent passes this check.
     */
    private boolean loadIntentData() {
        if ((!getIntent().hasExtra(ImageViewActivity.EXTRA_PRODUCT_JSON) && !getIntent().hasExtra(ImageViewActivity.EXTRA_URL_LIST)) ||
                !getIntent().hasExtra(ImageViewActivity.EXTRA_ITEM_POSITION)) {
            return false;
        }

        String productJson = getIntent().getStringExtra(EXTRA_PRODUCT_JSON);
        // A null or empty JSON string skips parsing. A JSONException is swallowed, which leaves
        // product null and lets the URL list below fill the list instead.
        if(!TextUtils.isEmpty(productJson)) {
            try {
                JSONObject jsonObject = new JSONObject(productJson);
                product = new Product(jsonObject);
                imageOrVideoUrls = product.getUniqueImages();
            } catch (JSONException e) {

            }
        }

        String[] urlList = getIntent().getStringArrayExtra(EXTRA_URL_LIST);
        if(urlList != null && urlList.length > 0) {
            // The URL list is used only when the product gave no images, so product images take
            // precedence when both extras are present.
            if(imageOrVideoUrls == null || imageOrVideoUrls.isEmpty()) {
                imageOrVideoUrls = Arrays.asList(urlList);
            }
        }
        itemPosition = getIntent().getIntExtra(EXTRA_ITEM_POSITION, 0);

        return true;
    }

    private void setupViewPager() {
        // An adapter that already exists is reused rather than replaced.
        if(imageVideoAdapter == null) {
            imageVideoAdapter = new ImageVideoAdapter();
        }
        pager.setAdapter(imageVideoAdapter);
        // The helper is registered as a page-change callback, so it learns which page is current.
        pager.registerOnPageChangeCallback(productImageVideoHelper);
        // The current item is set after the adapter so the position is applied against a list that
        // is already loaded.
        pager.setCurrentItem(itemPosition);
    }

    /**
     * The product travels as its JSON string and no URL list is added, so the pages come from
     * product.getUniqueImages.
     */
    public static Intent makeViewImagesIntent(Context context, Product product, int itemPosition, String productString) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        intent.putExtra(EXTRA_PRODUCT_STRING, productString);
        intent.putExtra(EXTRA_PRODUCT_JSON, product.getJson().toString());
        intent.putExtra(EXTRA_ITEM_POSITION, itemPosition);
        return intent;
    }

    /**
     * Wraps the single URL in a one-element array and starts at position 0.
     */
    public static Intent makeViewImageIntent(Context context, String imageOrVideoUrl, String productString) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        intent.putExtra(EXTRA_PRODUCT_STRING, productString);
        intent.putExtra(EXTRA_URL_LIST, new String[] { imageOrVideoUrl } );
        intent.putExtra(EXTRA_ITEM_POSITION, 0);
        return intent;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The helper owns the video players, so pausing, resuming and releasing them are all
        // passed to it.
        productImageVideoHelper.pauseVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        productImageVideoHelper.resumeVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        productImageVideoHelper.releaseVideos();
    }

    /**
     * Expects its item view to be the ImageView itself, because bind casts it.
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        void bind(String imageUrl) {
            // The page stays hidden until the image is ready, so an earlier or partly loaded image
            // never shows.
            itemView.setVisibility(View.INVISIBLE);
            ImageView imageView = (ImageView) itemView;
            Glide.with(ImageViewActivity.this).load(imageUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide handle the failure itself; the page then stays
                    // invisible.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Attach a PhotoViewAttacher, which takes care of all of the zooming functionality.
                    new PhotoViewAttacher(imageView).update();
                    itemView.setVisibility(View.VISIBLE);
                    // Returning false lets Glide go on to set the drawable into the ImageView.
                    return false;
                }
            }).into(imageView);
        }
    }

    private class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * This is the same object as itemView.
         */
        final ExoPlayerVideoView exoPlayerVideoView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            exoPlayerVideoView = (ExoPlayerVideoView) itemView;
            exoPlayerVideoView.setResizeMode(0);
        }

        void bind(int position, String videoUrl) {
            exoPlayerVideoView.setVolumeTimerAnimation();
            exoPlayerVideoView.setUrl(videoUrl);
            // The player is recorded under its position before the helper decides whether to start
            // it.
            productImageVideoHelper.put(position, exoPlayerVideoView);
            productImageVideoHelper.mayBeStartVideo(position);
        }
    }

    private class ImageVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view type is the image layout's id for images and -1 for videos, as set by
            // getItemViewType.
            if (viewType == R.layout.list_item_full_screen_image) {
                // The view is inflated without a parent, so its layout params are set explicitly.
                // ViewPager2 requires every page to match its parent in both width and height.
                View view = getLayoutInflater().inflate(R.layout.list_item_full_screen_image, null);
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
                return new ImageViewHolder(view);
            } else {
                // The video page is built in code rather than inflated from a layout.
                ExoPlayerVideoView videoPlayer = new ExoPlayerVideoView(ImageViewActivity.this);
                videoPlayer.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
                return new VideoViewHolder(videoPlayer);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String imageOrVideoUrl = imageOrVideoUrls.get(position);
            // The holder's class, chosen by view type, decides which bind runs.
            if(holder instanceof ImageViewHolder) {
                ((ImageViewHolder) holder).bind(imageOrVideoUrl);
            } else {
                ((VideoViewHolder)holder).bind(position, imageOrVideoUrl);
            }
        }

        @Override
        public int getItemCount() {
            return imageOrVideoUrls.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Any URL that PSUtils treats as a video gets -1; every other URL gets the image
            // layout id.
            if(PSUtils.isVideoURL(imageOrVideoUrls.get(position))) {
                return -1;
            } else {
                return R.layout.list_item_full_screen_image;
            }
        }
    }


    @Override
    protected String getCurrentScreen() {
        return "FULL_IMAGE";
    }

    @Override
    protected boolean isFullScreen() {
        // Asks the base class to show this screen full screen.
        return true;
    }
}
