package com.dalsalio.TrustDefender.internal;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One request: a GET of the URL, or a form POST when there is a body.
 */
final class RequestData {

    @Nonnull
    final String url;
    /**
     * Null means a GET; any non-null body, even an empty one, makes the request a POST.
     */
    @Nullable
    final String body;

    RequestData(@Nonnull String url, @Nullable String body) {
        this.url = url;
        this.body = body;
    }
}
