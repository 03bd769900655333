/*
 * Fetches Vimeo video metadata and converts the library's success and failure callbacks into
 * Volley-style listeners. The client is set up lazily on the first call, using that call's
 * authorization value. Later calls reuse the same client.
 */
package com.calvafen.mobile.consumer.v2.data.repo;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.vimeo.networking.Configuration;
import com.vimeo.networking.VimeoClient;
import com.vimeo.networking.callbacks.ModelCallback;
import com.vimeo.networking.model.Video;
import com.vimeo.networking.model.error.VimeoError;

import javax.inject.Inject;

public class VimeoVideoFacade {
  /**
   * Stays null until the first getVideoDetails call. After that it holds the instance returned by
   * VimeoClient.getInstance().
   */
  private VimeoClient vimeoClient;

  @Inject
  public VimeoVideoFacade() {
  }

  public void getVideoDetails(String authHeader, String videoId, Response.Listener<Video> listener,
                              PSErrorListener errorListener) {
    if (vimeoClient == null) {
      // Only the first call's authHeader is used. A different value passed later is ignored
      // because the client already exists.
      initialize(authHeader);
    }
    // The request path is "/videos/" plus the ID, for example "/videos/123".
    vimeoClient.fetchNetworkContent(String.format("/videos/%s", videoId), new ModelCallback<Video>(Video.class) {
      @Override
      public void success(Video videoResponse) {
        if (listener != null) {
          listener.onResponse(videoResponse);
        }
      }

      @Override
      public void failure(VimeoError error) {
        // The error code is converted to text so that it fits the string code field of
        // PSErrorResponse.
        PSErrorResponse errorResponse =
                new PSErrorResponse(error.getErrorCode().toString(), error.getErrorMessage());
        if (errorListener != null) {
          errorListener.onError(errorResponse);
        }
      }
    });
  }

  private void initialize(String token) {
    Configuration configuration =
            new Configuration.Builder(token).build();
    // The configuration is installed in VimeoClient's static setup, and the field then keeps the
    // instance that setup produces.
    VimeoClient.initialize(configuration);
    vimeoClient = VimeoClient.getInstance();
  }

}
