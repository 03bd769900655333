/*
 * Loads a merchant's numbered intro images one after another and reports them through one
 * listener. The public entry point clears the shared list and starts at image 1 with size-specific
 * URLs. Each successful load starts the request for the next number, appends its drawable and
 * passes the list to the listener. If image 1 fails at the specific size, the sequence restarts
 * with generic-size URLs. Any other failure delivers whatever was collected.
 */
package com.calvafen.mobile.consumer.v2.data.repo;

import android.graphics.drawable.BitmapDrawable;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class IntroImagesFacade {
  private static final String LAUNCH_IMAGES_GENERIC_SIZE_URL =
      "https://launch-images.example/%s/%s/%s/%s.jpg";
  private static final String LAUNCH_IMAGES_SPECEFIC_SIZE_URL =
      "https://launch-images.example/%s/%s/%s/%s/%s.jpg";
  private final ImageRepo imageRepo;
  private final String merchantId;
  private final String env;
  private final String region;
  private final String imageSize;
  private final boolean cacheImages;
  private final List<BitmapDrawable> bitmapDrawableList = new ArrayList<>();

  @Inject
  public IntroImagesFacade(ImageRepo imageRepo, String merchantId, String env, String region,
                    String imageSize, boolean cacheImages) {
    this.imageRepo = imageRepo;
    this.merchantId = merchantId;
    this.env = env;
    this.region = region;
    this.imageSize = imageSize;
    this.cacheImages = cacheImages;
  }

  /**
   * Clears the list first so drawables from an earlier run are not delivered again, then starts
   * the chain at image 1 with size-specific URLs.
   */
  public void getIntroImages(Response.Listener<List<BitmapDrawable>> listener) {
    bitmapDrawableList.clear();
    getIntroImages(1, false, listener);
  }

  /**
   * Example: specific images 1 and 2 load and 3 fails, so the listener is called with one
   * drawable, then with two, then once more with the same two. If specific image 1 fails, generic
   * images are tried from 1.
   */
  private void getIntroImages(final int imageName, final boolean shouldGetGenericImages,
                           final Response.Listener<List<BitmapDrawable>> listener) {
    String intoPageUrl;
    if (shouldGetGenericImages) {
      intoPageUrl = String.format(LAUNCH_IMAGES_GENERIC_SIZE_URL, merchantId, env, region, imageName);
    } else {
      intoPageUrl =
          String.format(LAUNCH_IMAGES_SPECEFIC_SIZE_URL, merchantId, env, region, imageSize, imageName);
    }
    // The zero width and height are passed to the repository unchanged. The cacheImages flag
    // decides whether ImageRepo may cache the download.
    imageRepo.getBitmapFromUrl(intoPageUrl, 0, 0,
        bitmap -> {
          if (bitmap != null) {
            // The next number is requested before this bitmap is added to the list. A null bitmap
            // ends the chain without calling the listener.
            getIntroImages(imageName + 1, shouldGetGenericImages, listener);
            if (listener != null) {
              bitmapDrawableList.add(new BitmapDrawable(bitmap));
              // The same list instance is passed every time, so a listener that keeps it sees it
              // grow on later calls.
              listener.onResponse(bitmapDrawableList);
            }
          }
        },
        new PSErrorListener() {
          @Override
          public void onError(PSErrorResponse psErrorResponse) {
            // Only the first size-specific image can trigger the generic fallback. Any later
            // failure, and any generic failure, ends the sequence.
            if (imageName == 1 && !shouldGetGenericImages) {
              getIntroImages(imageName, true, listener);
            } else {
              // no further images, deliver the ones loaded so far
              if (listener != null) {
                listener.onResponse(bitmapDrawableList);
              }
            }
          }
        },
        cacheImages);
  }
}
