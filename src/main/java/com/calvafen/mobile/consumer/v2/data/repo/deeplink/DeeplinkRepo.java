package com.calvafen.mobile.consumer.v2.data.repo.deeplink;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Sends web-link-to-deeplink conversion requests and keeps the tag of every request it has issued.
 */
public class DeeplinkRepo {

    private final AsyncNetworkManager asyncNetworkManager;
    private final List<String> weblinkToDeeplinkList = new ArrayList<>();

    @Inject
    public DeeplinkRepo(final AsyncNetworkManager asyncNetworkManager) {
        this.asyncNetworkManager = asyncNetworkManager;
    }

    /**
     * Request the backend to convert a web link to a deeplink link
     *
     * @param webLink              Web link to be passed to the backend
     * @param optionalInstallation Optional installation ID passed on to the network manager
     * @param listener             Response listener
     * @param errorListener        Error listener to send any errors
     */
    public void callWeblinkToDeeplink(@NonNull final String webLink,
                                      @NonNull final Optional<String> optionalInstallation,
                                      @NonNull final Response.Listener<DeeplinkResponse> listener,
                                      @NonNull final PSErrorListener errorListener) {
        // The same string is passed as both the endpoint and the third argument of doGsonPost.
        final String url = "v2/url/deeplink";
        final Map<String, Object> body = new HashMap<>();
        // The request body carries only the web link, under the key "webLink".
        body.put("webLink", webLink);
        final String tag = asyncNetworkManager.doGsonPost(
                url,
                body,
                url,
                listener,
                errorListener,
                DeeplinkResponse.class,
                true,
                optionalInstallation
        );
        // Tags accumulate for the life of this object; nothing in this class removes them or
        // cancels with them.
        weblinkToDeeplinkList.add(tag);
    }


}
