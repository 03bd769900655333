/*
 * Forwards a web-link-to-deeplink conversion to DeeplinkRepo, which POSTs the link to
 * v2/url/deeplink and delivers a DeeplinkResponse to the listener or a failure to the error
 * listener. No argument is checked or changed here.
 */
package com.calvafen.mobile.consumer.v2.data.repo.deeplink;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

public class DeeplinkFacade {

    private final DeeplinkRepo deeplinkRepo;

    public DeeplinkFacade(final DeeplinkRepo deeplinkRepo) {
        this.deeplinkRepo = deeplinkRepo;
    }

    public void callWeblinkToDeeplink(@NonNull final String webLink,
                                      @NonNull final Optional<String> optionalInstallationId,
                                      @NonNull final Response.Listener<DeeplinkResponse> listener,
                                      @NonNull final PSErrorListener errorListener) {
        deeplinkRepo.callWeblinkToDeeplink(webLink, optionalInstallationId, listener, errorListener);
    }
}
