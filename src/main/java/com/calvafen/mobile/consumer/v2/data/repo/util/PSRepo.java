/*
 * Issues three requests through AsyncNetworkManager. Feedback is sent as a Gson POST, the
 * notification-opened acknowledgement as a POST to a path built from the ids, and the locale list
 * as a GET with no parameters. Its methods are package-private, so only classes in this package,
 * such as PSFacade, can call them.
 */
package com.calvafen.mobile.consumer.v2.data.repo.util;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AckNotificationOpenedRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CountryListResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.FeedbackRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.FeedbackResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.util.HashMap;
import java.util.Locale;

/**
 * Repo for feedback, notification acknowledgements and the locale list
 */
public class PSRepo {

    private final AsyncNetworkManager asyncNetworkManager;

    public PSRepo(AsyncNetworkManager asyncNetworkManager) {
        this.asyncNetworkManager = asyncNetworkManager;
    }

    void sendFeedback(FeedbackRequest requestBody, final Response.Listener<FeedbackResponse> responseListener, final PSErrorListener errorListener) {

        this.asyncNetworkManager.doGsonPost("v1/feedback",
                requestBody,
                "v1/feedback",
                responseListener,
                errorListener,
                FeedbackResponse.class,
                true,
                Optional.absent());
    }

    void sendNotificationOpenAck(String campaignId, String notificationId, String consumerId) {

        // Locale.US keeps the formatting the same whatever the device locale is. For example,
        // campaign "c1" and notification "n2" give "v1/campaign/c1/notification/n2/open". A null
        // id would be printed as "null" in the path.
        String endpoint = String.format(Locale.US, "v1/campaign/%s/notification/%s/open", campaignId, notificationId);
        AckNotificationOpenedRequest requestBody = new AckNotificationOpenedRequest(consumerId);
        // Null listeners and Object.class mean the reply is parsed generically and handed to no
        // one.
        this.asyncNetworkManager.doGsonPost(endpoint,
                requestBody,
                endpoint,
                null, null,
                Object.class,
                true,
                Optional.absent());
    }

    void callGetLocaleList(final Response.Listener<CountryListResponse> vl, final PSErrorListener el) {
        this.asyncNetworkManager.doGsonGet("v1/merchant/locales",
                new HashMap<String, String>(),
                "v1/merchant/locales",
                vl, el,
                CountryListResponse.class,
                true,
                Optional.absent());
    }
}
