/*
 * Loads images for views from four sources: Volley ImageRequests for remote bitmaps,
 * MediaMetadataRetriever for a video frame, Glide for an animated loading GIF inside a progress
 * layout, and AssetManager for bundled files. Only getBitmapFromUrl uses the injected
 * RequestQueue; the other methods do not depend on it.
 */
package com.calvafen.mobile.consumer.v2.data.repo;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListenerWrapper;
import com.calvafen.mobile.consumer.util.PSUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.inject.Inject;

public class ImageRepo {
    private final RequestQueue requestQueue;

    @Inject
    public ImageRepo(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    public void getBitmapFromUrl(String url, int maxWidth, int maxHeight,
                                 Response.Listener<Bitmap> listener,
                                 PSErrorListener psErrorListener,
                                 boolean shouldCache) {
        // A null or empty url returns without calling either listener.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The bitmap is scaled down to fit within maxWidth by maxHeight, keeping its aspect ratio;
        // a bound of 0 leaves that side unconstrained. It is decoded as RGB_565, which uses two
        // bytes per pixel and has no alpha.
        ImageRequest imageRequest = new ImageRequest(url, listener,
                maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE,
                Bitmap.Config.RGB_565,
                new PSErrorListenerWrapper("IMAGE_LOADER", psErrorListener));
        // When shouldCache is false, Volley sends the request straight to the network and does not
        // store the response.
        imageRequest.setShouldCache(shouldCache);

        requestQueue.add(imageRequest);
    }

    /**
     * Any failure, including a bad URL or an unreachable stream, returns null. getFrameAtTime()
     * without a time argument picks a representative frame.
     */
    public Bitmap getBitmapFromVideoUrl(String videoUrl) {
        try {
            MediaMetadataRetriever m = new MediaMetadataRetriever();
            m.setDataSource(videoUrl, new HashMap<String, String>());
            return m.getFrameAtTime();
        } catch (Exception e) {
            return null;
        }
    }

    public void setCustomLoadingSpinner(Context activity, String url, View customProgressLayout, String progressText) {
        // Leaving early keeps Glide.with from being called on a destroyed activity, which throws.
        if (!PSUtils.isActivityAlive(activity)) {
            return;
        }

        TextView textView = customProgressLayout.findViewById(R.id.progress_text);
        textView.setText(progressText);
        ProgressBar progressBar = customProgressLayout.findViewById(R.id.progress);
        ImageView progressImageView = customProgressLayout.findViewById(R.id.custom_loading_spinner);
        // The progress bar stays visible until the GIF is ready, and then the image view takes its
        // place. With an empty url, only the bar and the text are shown.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(activity)
                    .asGif()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            // Returning false lets Glide carry on with its default failure
                            // handling, so the progress bar stays visible.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            progressImageView.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(progressImageView);
        }

        customProgressLayout.setVisibility(View.VISIBLE);
        // A clickable layout consumes touches, so views beneath the spinner cannot be tapped while
        // it is shown.
        customProgressLayout.setClickable(true);
    }

    /**
     * Returns null when the file cannot be opened or BitmapFactory cannot decode it.
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();

        InputStream is;
        Bitmap bitmap = null;
        try {
            is = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
        }
        return bitmap;
    }
}
