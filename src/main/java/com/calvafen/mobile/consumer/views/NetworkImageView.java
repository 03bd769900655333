package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.util.PsLog;

/**
 * Handles fetching an image from a URL as well as the life-cycle of the
 * associated request.
 */
public class NetworkImageView extends AppCompatImageView {

    /**
     * Requests go through the application's shared ImageLoader, and this view cancels them when it
     * detaches or gets a new URL.
     */
    private static final PsLog log = new PsLog(NetworkImageView.class);
    /** The URL of the network image to load */
    private String mUrl;

    /**
     * Resource ID of the image to be used as a placeholder until the network image is loaded.
     */
    private int mDefaultImageId;

    /**
     * Resource ID of the image to be used if the network response fails.
     */
    private int mErrorImageId;

    /** Container of the current image request. */
    private ImageLoader.ImageContainer mImageContainer;

    /**
     * Both runnables are posted to the view's queue. onImageLoad is posted only when not null;
     * onImageFailed is posted without a check.
     */
    private Runnable onImageLoad, onImageFailed;

    /**
     * This records the flag from the latest load attempt, so the listener knows whether an
     * immediate response arrived during layout.
     */
    private boolean isInLayoutPass;

    public NetworkImageView(Context context) {
        this(context, null);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets URL of the image that should be loaded into this view. Note that calling this will
     * immediately either set the cached image (if available) or the default image specified by
     * {@link NetworkImageView#setDefaultImageResId(int)} on the view.
     *
     * NOTE: If applicable, {@link NetworkImageView#setDefaultImageResId(int)} and
     * {@link NetworkImageView#setErrorImageResId(int)} should be called prior to calling this
     * function.
     *
     * @param url The URL that should be loaded into this ImageView.
     */
    public void setImageUrl(String url) {
        // This only stores the URL. If the view has no size yet, the actual request waits for
        // onLayout.
        mUrl = url;
        loadImageIfNecessary(false);
    }

    public void setOnImageLoadListener(Runnable pOnImageLoad) {
        this.onImageLoad = pOnImageLoad;
    }
    public void setOnImageFailedListener(Runnable pOnImageFailed) {
        this.onImageFailed = pOnImageFailed;
    }


    /**
     * Sets the default image resource ID to be used for this view until the attempt to load it
     * completes.
     */
    public void setDefaultImageResId(int defaultImage) {
        mDefaultImageId = defaultImage;
    }

    /**
     * Sets the error image resource ID to be used for this view in the event that the image
     * requested fails to load.
     */
    public void setErrorImageResId(int errorImage) {
        mErrorImageId = errorImage;
    }

    /**
     * Loads the image for the view if it isn't already loaded.
     * @param isInLayoutPass True if this was invoked from a layout pass, false otherwise.
     */
    private void loadImageIfNecessary(final boolean isInLayoutPass) {
        int width = getWidth();
        int height = getHeight();
        this.isInLayoutPass = isInLayoutPass;
        // A view with both dimensions WRAP_CONTENT may load at zero size, because its size depends
        // on the image.
        boolean isFullyWrapContent = getLayoutParams() != null
                && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT
                && getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
        // if the view's bounds aren't known yet, hold off on loading the image.
        if (width == 0 && height == 0 && !isFullyWrapContent) {
            return;
        }

        // if the URL to be loaded in this view is empty, cancel any old requests and clear the
        // currently loaded image.
        if (TextUtils.isEmpty(mUrl)) {
            if (mImageContainer != null) {
                mImageContainer.cancelRequest();
                mImageContainer = null;
            }
            setImageBitmap(null);
            return;
        }

        // if there was an old request in this view, check if it needs to be canceled.
        if (mImageContainer != null && mImageContainer.getRequestUrl() != null) {
            // If the same URL is already requested, nothing happens, so repeated layout passes
            // never restart a load.
            if (mImageContainer.getRequestUrl().equals(mUrl)) {
                // if the request is from the same URL, return.
                return;
            } else {
                // if there is a pre-existing request, cancel it if it's fetching a different URL.
                mImageContainer.cancelRequest();
                // The old bitmap is dropped so the previous image is not shown while the new one
                // loads.
                setImageBitmap(null);
            }
        }

        // The pre-existing content of this view didn't match the current URL. Load the new image
        // from the network.
        // calculate the max image width / height to use while ignoring WRAP_CONTENT dimens.
        int maxWidth = Math.max(width, height);
        int maxHeight = Math.max(width, height);

        mImageContainer = CalvaFenApplication.getInstance().getImageLoader().get(mUrl, imageListener, maxWidth, maxHeight);
    }

    private ImageLoader.ImageListener imageListener = new ImageLoader.ImageListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // An error id of 0 means none was set, so the current drawable stays.
            if (mErrorImageId != 0) {
                setImageResource(mErrorImageId);
            }
            post(onImageFailed);
        }

        @Override
        public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
            // If this was an immediate response that was delivered inside of a layout
            // pass do not set the image immediately as it will trigger a requestLayout
            // inside of a layout. Instead, defer setting the image by posting back to
            // the main thread.
            if (isImmediate && isInLayoutPass) {
                // The deferred call passes isImmediate false, so it cannot be deferred again.
                post(new Runnable() {
                    @Override
                    public void run() {
                        onResponse(response, false);
                    }
                });
                return;
            }

            if (response.getBitmap() != null) {
                setImageBitmap(response.getBitmap());
                if(onImageLoad != null) {
                    post(onImageLoad);
                }
            } else if (mDefaultImageId != 0) {
                setImageResource(mDefaultImageId);
            }
        }
    };

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This is where a deferred load starts, once the view's size is known.
        loadImageIfNecessary(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops a late response from writing into a detached view.
        clearImage();
        super.onDetachedFromWindow();
    }

    /**
     * Clears any remnants of imageloader
     */
    public void clearImage() {
        if (mImageContainer != null) {
            // If the view was bound to an image request, cancel it and clear
            // out the image from the view.
            mImageContainer.cancelRequest();
            setImageBitmap(null);
            // also clear out the container so we can reload the image if necessary.
            mImageContainer = null;
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    /**
     * This loads the image while the view's on-screen area meets rect, and frees it otherwise. It
     * is used to drop bitmaps that have scrolled out of view.
     */
    public void clearImageIfNotVisible(Rect rect) {
        Rect rect1 = new Rect();
        getGlobalVisibleRect(rect1);

        if (rect1.intersect(rect)) {
            loadImageIfNecessary(false);
        } else {
            clearImage();
        }
    }
}
